package autoclick;

/** Name entry: asks for the player's name in the message dialog; session holds the player. */
public final class NameEntry {
    public WorldState session;

    public NameEntry(WorldState session) {
        this.session = session;
    }

    public void open() {
        MessageDialog dialog = new MessageDialog();
        // The listener gets this entry so it can reach session when the name is submitted.
        dialog.show("Nh\u1eadp t\u00ean nh\u00e2n v\u1eadt", new NameSubmitListener(this), 0, 0, false);
        Game.showDialog(dialog);
    }
}
