package app2;

/** Closes the dialog without running its action. */
public final class DialogAction implements Callback {
    private final MessageDialog dialog;

    DialogAction(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        if (GameCanvas.dialog == dialog) {
            GameCanvas.refreshScreen();
        }
    }
}
