package game2;

/** The main menu's hold on its screen; it asks for the player's name in the message dialog. */
public final class ScreenHolder {
    public MainScreen screen;

    public ScreenHolder(MainScreen screen) {
        this.screen = screen;
    }

    /**
     * Each call builds a new dialog whose action holds this holder.
     */
    public void openNameEntry() {
        MessageDialog dialog = new MessageDialog();
        dialog.open("Nh\u1eadp t\u00ean nh\u00e2n v\u1eadt", new NameEntryAction(this), 0, 0, false);
        GameCanvas.showDialog(dialog);
    }
}
