package app.game10;

/** Name entry for the main menu: asks for a name in the message dialog. */
public final class NameEntry {
    public MainScreen container;

    public NameEntry(MainScreen container) {
        this.container = container;
    }

    /**
     * Each call shows a new dialog; the confirm listener gets this entry and, through it, the
     * menu.
     */
    public void open() {
        MessageDialog dialog = new MessageDialog();
        dialog.show("Nh\u1eadp t\u00ean nh\u00e2n v\u1eadt c\u1ee7a b\u1ea1n r\u1ed3i ch\u1ecdn Ok", new NameConfirmListener(this), 0, 0, false);
        GameMain.showDialog(dialog);
    }
}
