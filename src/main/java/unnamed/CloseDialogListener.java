package unnamed;

/** The dialog's "Đóng": closes the dialog and forgets the keys. */
public final class CloseDialogListener implements ActionListener {
    private final MessageDialog dialog;

    CloseDialogListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Acts only while this dialog is still the one shown; otherwise it does nothing.
     */
    public final void execute() {
        if (GameMain.dialog == dialog) {
            GameMain.reset();
        }
    }
}
