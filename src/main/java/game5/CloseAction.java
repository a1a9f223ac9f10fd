package game5;

/** The dialog's close button: closes the dialog without running its action. */
public final class CloseAction implements Action {
    private MessageDialog dialog;

    CloseAction(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        // Does nothing if another dialog has taken this one's place.
        if (GameMain.dialog == dialog) {
            GameMain.refresh();
        }
    }
}
