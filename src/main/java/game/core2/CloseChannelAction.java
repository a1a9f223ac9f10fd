/*
 * Closes the world-chat list when a button or dialog runs this action.
 */
package game.core2;

/** Closes the world-chat list. */
public final class CloseChannelAction implements Action {
    private ChannelListScreen screen;

    CloseChannelAction(ChannelListScreen screen) {
        this.screen = screen;
    }

    public final void perform() {
        // Closing is left to the screen's own leave method.
        screen.leave();
    }
}
