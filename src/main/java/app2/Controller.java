package app2;

/** Drives the main menu: asks for the player's name in the message dialog, and closes back. */
public final class Controller {
    public MainMenu session;

    public Controller(MainMenu session) {
        this.session = session;
    }

    public void open() {
        MessageDialog dialog = new MessageDialog();
        dialog.show("Nh\u1eadp t\u00ean nh\u00e2n v\u1eadt", new NameConfirmAction(this), 0, 0, false);
        GameCanvas.showDialog(dialog);
    }

    /** Back to the top of the main menu. */
    public void close() {
        // The shared cursor is reset before the switch so that the menu opens at its top entry.
        Menu.selected = 0;
        GameCanvas.setScreen(session);
        GameCanvas.refreshScreen();
    }
}
