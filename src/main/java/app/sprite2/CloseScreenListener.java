package app.sprite2;

/** A screen's close button: leaves the screen. */
public final class CloseScreenListener implements Action {
    private Screen screen;

    /**
     * Package-private, so only classes in app.sprite2 can create it.
     */
    CloseScreenListener(Screen screen) {
        this.screen = screen;
    }

    public final void perform() {
        screen.leave();
    }
}
