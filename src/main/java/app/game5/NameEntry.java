package app.game5;

/** Name entry for the main menu: asks for a name in the message dialog. */
public final class NameEntry {
    public MainMenu screen;

    public NameEntry(MainMenu screen) {
        this.screen = screen;
    }

    public void open() {
        MessageDialog dialog = new MessageDialog();
        // A new dialog each time, handed this entry so that its callback can reach the menu.
        dialog.show("Nh\u1eadp t\u00ean nh\u00e2n v\u1eadt", new NameConfirmCallback(this), 0, 0, false);
        GameCanvas.showDialog(dialog);
    }
}
