package app.game7;

/** A screen's close button: leaves the screen. */
public final class LeaveScreenAction implements Callback {
    private Screen screen;

    LeaveScreenAction(Screen screen) {
        this.screen = screen;
    }

    public final void run() {
        // Calls onLeave on the screen given, even if it is no longer current.
        screen.onLeave();
    }
}
