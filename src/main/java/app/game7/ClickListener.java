package app.game7;

/** A screen's close button: leaves the screen. */
public final class ClickListener implements Callback {
    private Screen screen;

    ClickListener(Screen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.onLeave();
    }
}
