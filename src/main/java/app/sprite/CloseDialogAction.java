package app.sprite;

/** Closes the dialog without running its Ok action. */
public final class CloseDialogAction implements Action {
    private MessageDialog dialog;

    CloseDialogAction(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public void onConfirm() {
        // Closes only if this dialog is still the one shown, so it cannot close a newer dialog.
        if (GameCanvas.dialog == dialog) {
            GameCanvas.refresh();
        }
    }
}
