package game4;

/** Closes the message dialog without running its action. */
public final class Callback implements Action {
    private MessageDialog dialog;

    Callback(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void onConfirm() {
        if (GameCanvas.dialog == dialog) {
            GameCanvas.closeDialog();
        }
    }
}
