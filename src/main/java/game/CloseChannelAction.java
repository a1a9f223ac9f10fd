/*
 * A button or dialog action that ends the world-chat screen by calling its onExit.
 */
package game;

/** Closes the world-chat list. */
public final class CloseChannelAction implements Callback {
    private ChannelScreen screen;

    CloseChannelAction(ChannelScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.onExit();
    }
}
