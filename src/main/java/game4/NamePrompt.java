package game4;

import javax.microedition.lcdui.TextField;

/** Name entry for the main screen: asks for a name in the message dialog. */
public final class NamePrompt {
    public MainScreen parent;

    public NamePrompt(MainScreen parent) {
        this.parent = parent;
    }

    public void open() {
        MessageDialog dialog = new MessageDialog();
        // A fresh dialog is built on every call, then handed to GameCanvas.showDialog.
        dialog.show("Nh\u1eadp t\u00ean nh\u00e2n v\u1eadt", new NameEntryAction(this), TextField.ANY, 16, false);
        GameCanvas.showDialog(dialog);
    }
}
