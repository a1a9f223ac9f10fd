package game.core;

/** Name entry for the main menu: asks for a name in the message dialog. */
public final class NameEntry {
    public MainScreen mainScreen;

    public NameEntry(MainScreen mainScreen) {
        this.mainScreen = mainScreen;
    }

    public void open() {
        MessageDialog dialog = new MessageDialog();
        // TextInputConfirm gets this entry, and through it the menu screen.
        dialog.show("Nh\u1eadp t\u00ean nh\u00e2n v\u1eadt c\u1ee7a b\u1ea1n \u0111\u1ec3 l\u01b0u l\u00ean m\u00e1y ch\u1ee7",
                new TextInputConfirm(this), 0, 0, false);
        GameCanvas.showDialog(dialog);
    }
}
