package app.game8;

/** Closes a screen: its onHide runs and the main menu comes back. */
public final class CloseListener implements Command {
    private BaseScreen screen;

    CloseListener(BaseScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // onHide runs while this screen is still the current one.
        screen.onHide();
        GameCanvas.setScreen(GameCanvas.mainScreen);
    }
}
