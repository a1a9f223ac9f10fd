package game6;

/** Closes the dialog without running its Ok action. */
public final class DialogCloseAction implements Action {
    private MessageDialog dialog;

    DialogCloseAction(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void perform() {
        // Acts only while this dialog is still shown. refresh also clears the keys and the pointer
        // state.
        if (GameCanvas.dialog == dialog) {
            GameCanvas.refresh();
        }
    }
}
