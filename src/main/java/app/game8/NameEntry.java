package app.game8;

/** Name entry for the main screen: asks for a name in the message dialog. */
public final class NameEntry {
    public MainScreen container;

    public NameEntry(MainScreen container) {
        this.container = container;
    }

    public void open() {
        MessageDialog dialog = new MessageDialog();
        // The save action is given this entry, whose container is the main screen.
        dialog.showDialog(MainScreen.NAME_PROMPT, new SaveNameAction(this), 0, 0, false);
        GameMain.showDialog(dialog);
    }
}
