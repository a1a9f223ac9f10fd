package game6;

/** Closes the dialog without running its Ok action. */
public final class CloseAction2 implements Action {
    private MessageDialog dialog;

    CloseAction2(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void perform() {
        if (GameCanvas.dialog == dialog) {
            GameCanvas.refresh();
        }
    }
}
