package game.core2;

/** Closes the world-chat list. */
public final class ClickListener implements Action {
    private ChannelListScreen screen;

    ClickListener(ChannelListScreen screen) {
        this.screen = screen;
    }

    public final void perform() {
        screen.leave();
    }
}
