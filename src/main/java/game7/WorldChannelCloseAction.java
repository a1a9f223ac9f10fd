package game7;

/** The world-chat list's close button. */
final class WorldChannelScreen_1 implements Action {
    private final WorldChannelScreen screen;

    WorldChannelScreen_1(WorldChannelScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        screen.onHide();
    }
}
