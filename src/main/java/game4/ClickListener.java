package game4;

/** Closes the world-chat list. */
public final class ClickListener implements Action {
    private MapScreen screen;

    ClickListener(MapScreen screen) {
        this.screen = screen;
    }

    public final void onConfirm() {
        if (GameCanvas.screen == screen) {
            GameCanvas.setScreen(GameCanvas.mainScreen);
        }
    }
}
