package game.core;

/** Leaves a screen (the world-chat list, the item list, the battle) for the main menu. */
public final class CloseListener implements Action {
    private BaseScreen screen;

    CloseListener(BaseScreen screen) {
        this.screen = screen;
    }

    public final void perform() {
        if (GameCanvas.screen == screen) {
            GameCanvas.setScreen(GameCanvas.mainScreen);
        }
    }
}
