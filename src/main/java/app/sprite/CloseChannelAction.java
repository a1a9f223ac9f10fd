/*
 * Hides the given chat screen, running its onHide, when the action is confirmed.
 */
package app.sprite;

/** Closes the world-chat list. */
public final class CloseChannelAction implements Action {
    private ChannelScreen screen;

    CloseChannelAction(ChannelScreen screen) {
        this.screen = screen;
    }

    public void onConfirm() {
        screen.onHide();
    }
}
