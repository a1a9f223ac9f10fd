package game.core2;

/** Closes the dialog without running its action. */
public final class Callback implements Action {
    private MessageDialog dialog;

    Callback(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void perform() {
        if (GameMain.dialog == dialog) {
            GameMain.hideDialog();
        }
    }
}
