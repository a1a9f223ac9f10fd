package game5;

/** Name entry for the main screen: asks for a name in the message dialog. */
public final class NamePrompt {
    public MainScreen container;

    public NamePrompt(MainScreen container) {
        this.container = container;
    }

    public void open() {
        // A new dialog each time. showDialog clears the keys, so the press that chose this entry
        // does not reach it.
        MessageDialog dialog = new MessageDialog();
        dialog.open("Nh\u1eadp t\u00ean nh\u00e2n v\u1eadt m\u1edbi c\u1ee7a b\u1ea1n v\u00e0o \u00f4 b\u00ean d\u01b0\u1edbi",
                new TextConfirmAction(this), 0, 0, false);
        GameMain.showDialog(dialog);
    }
}
