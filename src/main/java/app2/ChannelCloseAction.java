package app2;

/** Closes the world-chat list: back to the main menu. */
public final class ChannelListener implements Callback {
    private final ChannelListScreen screen;

    ChannelListener(ChannelListScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        if (GameCanvas.screen == screen) {
            GameCanvas.setScreen(GameCanvas.mainMenu);
        }
    }
}
