package app.game7;

/** Name entry for the main menu: asks for a name in the message dialog. */
public final class NameEntry {
    public MainMenu container;

    public NameEntry(MainMenu container) {
        this.container = container;
    }

    /**
     * The submit action gets this entry and reaches the menu through container.
     */
    public void open() {
        MessageDialog dialog = new MessageDialog();
        dialog.show("Nh\u1eadp t\u00ean nh\u00e2n v\u1eadt m\u1edbi c\u1ee7a b\u1ea1n (kh\u00f4ng \u0111\u1ec3 tr\u1ed1ng)",
                new TextSubmitAction(this), 0, 0, false);
        GameMain.showDialog(dialog);
    }
}
