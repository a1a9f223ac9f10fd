package autoclick;

/** Closes the dialog without running its action. */
public final class CloseDialogAction implements Action {
    private final MessageDialog dialog;

    /**
     * Bound to one dialog; each run calls close on that dialog.
     */
    CloseDialogAction(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        dialog.close();
    }
}
