package game2;

/** The world-chat list's close button: it leaves the list. */
public final class ButtonListener implements Action {
    private ChannelScreen screen;

    ButtonListener(ChannelScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        screen.unload();
    }
}
