package app.game10;

/** Closes the dialog without running its action. */
public final class DialogCloseAction implements Action {
    private MessageDialog dialog;

    DialogCloseAction(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void onConfirm() {
        if (GameMain.dialog == dialog) {
            GameMain.closeDialog();
        }
    }
}
