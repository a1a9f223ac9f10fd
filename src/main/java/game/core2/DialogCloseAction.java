package game.core2;

/** Closes the dialog without running its action. */
public final class DialogCloseAction implements Action {
    private MessageDialog dialog;

    DialogCloseAction(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void perform() {
        // Hides the dialog only if it is still the one shown.
        if (GameMain.dialog == dialog) {
            GameMain.hideDialog();
        }
    }
}
