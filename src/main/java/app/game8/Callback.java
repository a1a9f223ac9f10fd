package app.game8;

/** Closes the dialog without running its action. */
public final class Callback implements Command {
    private MessageDialog dialog;

    Callback(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void execute() {
        if (GameMain.dialog == dialog) {
            GameMain.refresh();
        }
    }
}
