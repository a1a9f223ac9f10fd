package game7;

/** Closes the dialog without running its action. */
public final class DialogCloseAction implements Action {
    private final DialogBox dialog;

    DialogCloseAction(DialogBox dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        // Only release is called, so the dialog's own action does not run.
        dialog.release();
    }
}
