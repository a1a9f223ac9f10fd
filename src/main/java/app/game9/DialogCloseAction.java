package app.game9;

/** Closes the dialog without running its action. */
public final class DialogCloseAction implements ActionHandler {
    private MessageDialog dialog;

    DialogCloseAction(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        // Closes only while this dialog is still the one shown, so a stale action can't close a
        // newer dialog.
        if (MainCanvas.dialog == dialog) {
            MainCanvas.closeDialog();
        }
    }
}
