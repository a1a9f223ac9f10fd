package game7;

/** Name entry for the main menu: asks for a name in the dialog; the name goes to its save state. */
public final class NameEntry {
    public ListController state;

    public NameEntry(MainMenu menu) {
        // Shares the menu's state object, so a saved name goes into the same store the menu reads.
        this.state = menu.state;
    }

    public void open() {
        DialogBox dialog = new DialogBox();
        dialog.show("Nh\u1eadp t\u00ean nh\u00e2n v\u1eadt", new SaveNameAction(this), 0, 0, false);
        GameMain.showDialog(dialog);
    }
}
