/*
 * Goes back to the main screen when confirmed, but only while this chat screen is still the
 * current one.
 */
package game4;

/** Closes the world-chat list. */
public final class CloseChatAction implements Action {
    private ChannelScreen screen;

    CloseChatAction(ChannelScreen screen) {
        this.screen = screen;
    }

    public final void onConfirm() {
        if (GameCanvas.screen == screen) {
            GameCanvas.setScreen(GameCanvas.mainScreen);
        }
    }
}
