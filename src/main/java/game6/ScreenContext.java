package game6;

/**
 * The main menu's context: the screen whose state it changes (container), the screen it goes
 * back to (controller), and name entry in the message dialog.
 */
public final class ScreenContext {
    public MainMenu container;
    public Screen controller;

    public ScreenContext(MainMenu container) {
        this.container = container;
        // The controller starts as the menu itself, so going back returns to the menu until it is
        // changed.
        this.controller = container;
    }

    public void askName() {
        MessageDialog dialog = new MessageDialog();
        dialog.show("Nh\u1eadp t\u00ean nh\u00e2n v\u1eadt, t\u00ean s\u1ebd hi\u1ec7n \u1edf \u0111\u1ea7u menu", new NameConfirmAction(this), 0, 0, false);
        GameCanvas.showDialog(dialog);
    }
}
