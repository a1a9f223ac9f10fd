/*
 * Closes the world-chat screen by running its onHide when the button's action executes.
 */
package game7;

/** The world-chat list's close button. */
final class WorldChannelCloseAction implements Action {
    private final WorldChannelScreen screen;

    WorldChannelCloseAction(WorldChannelScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        screen.onHide();
    }
}
