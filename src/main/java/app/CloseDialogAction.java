package app;

/** Closes the dialog without running its action. */
public final class CloseDialogAction implements ResultCallback {
    private MessageDialog dialog;

    CloseDialogAction(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void perform() {
        // Only the dialog that made this action closes, so a late call cannot close a newer
        // dialog.
        if (Display.dialog == dialog) {
            Display.refresh();
        }
    }
}
