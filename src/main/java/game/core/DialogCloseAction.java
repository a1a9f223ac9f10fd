package game.core;

/** Closes the dialog without running its action. */
public final class DialogCloseAction implements Action {
    private MessageDialog dialog;

    DialogCloseAction(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void perform() {
        // Ignored if another dialog has replaced this one in the meantime.
        if (GameCanvas.dialog == dialog) {
            GameCanvas.refresh();
        }
    }
}
