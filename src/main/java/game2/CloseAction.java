package game2;

/** Closes the dialog without running its Ok action. */
public final class CloseAction implements Action {
    private MessageDialog dialog;

    CloseAction(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        // Does nothing if another dialog has taken this one's place.
        if (GameCanvas.dialog == dialog) {
            GameCanvas.reload();
        }
    }
}
