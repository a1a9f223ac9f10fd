package game6;

/** A screen's close key: it leaves the screen for the main menu. */
public final class CloseAction implements Action {
    private Screen screen;

    CloseAction(Screen screen) {
        this.screen = screen;
    }

    public final void perform() {
        // Acts only while its screen is still current, so a late press does not leave some other
        // screen.
        if (GameCanvas.screen == screen) {
            GameCanvas.setScreen(GameCanvas.mainScreen);
        }
    }
}
