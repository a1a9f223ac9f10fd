package game4;

/** Closes the message dialog without running its action. */
public final class CloseAction implements Action {
    private MessageDialog dialog;

    CloseAction(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void onConfirm() {
        // Does nothing if another dialog has replaced this one.
        if (GameCanvas.dialog == dialog) {
            GameCanvas.closeDialog();
        }
    }
}
