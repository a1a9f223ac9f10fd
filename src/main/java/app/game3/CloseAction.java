package app.game3;

/** Closes the dialog without running its action. */
public final class CloseAction implements ActionListener {
    private MessageDialog dialog;

    CloseAction(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void onConfirm() {
        // Does nothing if another dialog has taken this one's place.
        if (GameCanvas.dialog == dialog) {
            GameCanvas.refresh();
        }
    }
}
