/*
 * Confirming it calls onHide on the chat screen given to the constructor, whatever that screen
 * does on leaving.
 */
package app.game5;

/** Closes the world-chat list. */
public final class ChannelListener implements Callback {
    private ChannelScreen screen;

    ChannelListener(ChannelScreen screen) {
        this.screen = screen;
    }

    public final void onConfirm() {
        screen.onHide();
    }
}
