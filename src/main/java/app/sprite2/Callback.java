package app.sprite2;

/** The dialog's close button: hides the dialog without running its action. */
public final class Callback implements Action {
    private MessageDialog dialog;

    Callback(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void perform() {
        dialog.hide();
    }
}
