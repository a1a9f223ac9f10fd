package game2;

/** The world-chat list's close button: it leaves the list. */
public final class CloseChatAction implements Action {
    private ChannelScreen screen;

    CloseChatAction(ChannelScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // Only unloads the list screen it was made for.
        screen.unload();
    }
}
