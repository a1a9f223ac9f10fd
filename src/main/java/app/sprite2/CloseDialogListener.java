package app.sprite2;

/** The dialog's close button: hides the dialog without running its action. */
public final class CloseDialogListener implements Action {
    private MessageDialog dialog;

    /**
     * Package-private, so only classes in app.sprite2 can create it.
     */
    CloseDialogListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void perform() {
        dialog.hide();
    }
}
