package game5;

/** A screen's close button: leaves the screen. */
public final class ClickListener implements Action {
    private Screen screen;

    ClickListener(Screen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.exit();
    }
}
