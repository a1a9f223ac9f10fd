package app2;

/** Closes the world-chat list: back to the main menu. */
public final class ChannelCloseAction implements Callback {
    private final ChannelListScreen screen;

    ChannelCloseAction(ChannelListScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // Does nothing if another screen has replaced the list by then.
        if (GameCanvas.screen == screen) {
            GameCanvas.setScreen(GameCanvas.mainMenu);
        }
    }
}
