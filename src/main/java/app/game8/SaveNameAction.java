package app.game8;

public final class SaveNameAction implements Command {

    private Owner owner;

    SaveNameAction(Owner owner) {
        this.owner = owner;
    }

    /**
     * An empty name does nothing. Otherwise the name is saved and shown, and the navigator resets
     * to index 0, page 1.
     */
    public final void execute() {
        String getName = GameMain.textField.field.getText();
        if (!(getName.equals(""))) {
            GameManager.get().save(getName);
            Navigator.setValue(owner.container.navigator, getName);
            GameMain.refresh();
            owner.container.navigator.index = 0;
            owner.container.navigator.page  = 1;
        }
    }
}
