package app;

/** Closes the dialog without running its action. */
public final class Callback implements ResultCallback {
    private MessageDialog dialog;

    Callback(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public final void perform() {
        if (Display.dialog == dialog) {
            Display.refresh();
        }
    }
}
