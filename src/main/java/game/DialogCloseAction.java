package game;

/** Closes the dialog without running its action. */
public final class DialogCloseAction implements Callback {
    private MessageDialog dialog;

    DialogCloseAction(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void run() {
        // Only its own dialog closes; a newer dialog shown meanwhile stays open.
        if (GameCanvas.dialog == dialog) {
            GameCanvas.reset();
        }
    }
}
