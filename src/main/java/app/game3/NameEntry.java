package app.game3;

/** Name entry for the main menu: asks for a name in the message dialog. */
public final class NameEntry {
    public Menu menu;

    public NameEntry(Menu menu) {
        this.menu = menu;
    }

    public void open() {
        MessageDialog dialog = new MessageDialog();
        // NameConfirmAction gets this entry, and through it the menu.
        dialog.show("Nh\u1eadp t\u00ean nh\u00e2n v\u1eadt", new NameConfirmAction(this), 0, 0, false);
        GameCanvas.showDialog(dialog);
    }
}
