package app2;

/** Closes the dialog without running its action. */
public final class DialogCloseAction implements Callback {
    private final MessageDialog dialog;

    DialogCloseAction(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        // Only acts if this dialog is still the one shown. Otherwise nothing happens.
        if (GameCanvas.dialog == dialog) {
            GameCanvas.refreshScreen();
        }
    }
}
