package game.core2;

/** Name entry for the main screen: asks for a name in the message dialog. */
public final class NameEntry {
    public MainScreen mainScreen;

    public NameEntry(MainScreen mainScreen) {
        this.mainScreen = mainScreen;
    }

    public void open() {
        MessageDialog dialog = new MessageDialog();
        // A new dialog is built on every call. NameConfirmAction gets this entry, and through it
        // the main screen.
        dialog.open("Nh\u1eadp t\u00ean nh\u00e2n v\u1eadt, t\u00ean s\u1ebd hi\u1ec7n \u1edf \u0111\u1ea7u menu", new NameConfirmAction(this), 0, 0, false);
        GameMain.showDialog(dialog);
    }
}
