package app.game8;

/** Closes the dialog without running its action. */
public final class DialogCloseAction implements Command {
    private MessageDialog dialog;

    DialogCloseAction(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        // The dialog closes only if it is still the one shown, so an older dialog's button cannot
        // close a newer one.
        if (GameMain.dialog == dialog) {
            GameMain.closeDialog();
        }
    }
}
