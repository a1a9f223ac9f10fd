package app.game5;

/** Closes the dialog without running its action. */
public final class CloseAction implements Callback {
    private MessageDialog dialog;

    CloseAction(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void onConfirm() {
        // Closes only if this dialog is still the one shown, so a newer dialog stays open.
        if (GameCanvas.dialog == dialog) {
            GameCanvas.closeDialog();
        }
    }
}
