package game;

/** Name entry for the main screen: asks for a name in the message dialog. */
public final class NameEntry {
    public MainScreen mainScreen;

    public NameEntry(MainScreen mainScreen) {
        this.mainScreen = mainScreen;
    }

    public void open() {
        MessageDialog dialog = new MessageDialog();
        // NameInputAction gets this entry, and through it the main screen.
        dialog.show("Nh\u1eadp t\u00ean nh\u00e2n v\u1eadt", new NameInputAction(this), 0, 0, false);
        GameCanvas.showDialog(dialog);
    }
}
