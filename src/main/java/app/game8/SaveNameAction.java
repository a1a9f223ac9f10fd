/*
 * Saves the name typed in the shared text field: a non-empty name goes to the server and into the
 * navigator, then the dialog closes and the navigator resets to index 0, page 1; an empty name
 * changes nothing.
 */
package app.game8;

public final class SaveNameAction implements Command {

    private NameEntry owner;

    SaveNameAction(NameEntry owner) {
        this.owner = owner;
    }

    public final void execute() {
        String name = GameMain.textField.field.getText();
        if (!(name.equals(""))) {
            ServerClient.get().save(name);
            Navigator.setValue(owner.container.navigator, name);
            GameMain.closeDialog();
            owner.container.navigator.index = 0;
            owner.container.navigator.page  = 1;
        }
    }
}
