package game.core;

/** Leaves a screen (the world-chat list, the item list, the battle) for the main menu. */
public final class CloseScreenAction implements Action {
    private BaseScreen screen;

    CloseScreenAction(BaseScreen screen) {
        this.screen = screen;
    }

    public final void perform() {
        // Does nothing unless this screen is still current, so a repeated press cannot switch
        // screens twice.
        if (GameCanvas.screen == screen) {
            GameCanvas.setScreen(GameCanvas.mainScreen);
        }
    }
}
