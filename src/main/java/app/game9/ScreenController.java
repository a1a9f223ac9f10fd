package app.game9;

/**
 * The main screen's controls: name entry asks for a name in the message dialog, and the exit
 * command brings the main screen back at its first entry.
 */
public final class ScreenController {
    public MainScreen holder;
    public ActionHandler exitCommand;

    public ScreenController(MainScreen holder) {
        this.holder = holder;
        exitCommand = new CloseAction(holder);
    }

    /**
     * While the dialog is open it takes all input from the main screen.
     */
    public void openNameEntry() {
        MessageDialog dialog = new MessageDialog();
        dialog.show("Nh\u1eadp t\u00ean nh\u00e2n v\u1eadt c\u1ee7a b\u1ea1n (t\u1ed1i \u0111a 12 k\u00fd t\u1ef1)", new NameSubmitCommand(this), 0, 0, false);
        GameCanvas.showDialog(dialog);
    }
}
