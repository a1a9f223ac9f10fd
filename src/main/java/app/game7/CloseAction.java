package app.game7;

/** Closes the dialog without running its action. */
public final class CloseAction implements Callback {
    private MessageDialog dialog;

    CloseAction(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        // Does nothing if another dialog has replaced this one since.
        if (GameMain.dialog == dialog) {
            GameMain.closeDialog();
        }
    }
}
