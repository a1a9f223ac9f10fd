package game5;

/** The dialog's close button: closes the dialog without running its action. */
public final class Callback implements Action {
    private MessageDialog dialog;

    Callback(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        if (GameMain.dialog == dialog) {
            GameMain.refresh();
        }
    }
}
