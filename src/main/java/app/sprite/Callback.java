package app.sprite;

/** Closes the dialog without running its Ok action. */
public final class Callback implements Action {
    private MessageDialog dialog;

    Callback(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public void onConfirm() {
        if (GameCanvas.dialog == dialog) {
            GameCanvas.refresh();
        }
    }
}
