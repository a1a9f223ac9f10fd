package game.core;

/** Closes the dialog without running its action. */
public final class Callback implements Action {
    private MessageDialog dialog;

    Callback(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void perform() {
        if (GameCanvas.dialog == dialog) {
            GameCanvas.refresh();
        }
    }
}
