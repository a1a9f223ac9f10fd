package app2;

/** Asks whether to start the battle over; Ok runs the reset. */
public final class RestartPrompt {
    public void open() {
        MessageDialog dialog = new MessageDialog();
        // The dialog is filled before showDialog, so the canvas gets it complete.
        dialog.show("Ch\u01a1i l\u1ea1i tr\u1eadn \u0111\u1ea5u?", new RestartAction(this), 0, 0, false);
        GameCanvas.showDialog(dialog);
    }
}
