package app.sprite;

/** Closes the world-chat list. */
public final class ButtonAction implements Action {
    private ChannelScreen screen;

    ButtonAction(ChannelScreen screen) {
        this.screen = screen;
    }

    public void onConfirm() {
        screen.onHide();
    }
}
