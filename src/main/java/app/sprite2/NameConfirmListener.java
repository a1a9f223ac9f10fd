package app.sprite2;

public final class NameConfirmListener implements Action {

    private Owner owner;

    NameConfirmListener(Owner owner) {
        this.owner = owner;
    }

    public final void perform() {
        String name = GameMain.textField.input.getText();
        // An empty name does nothing; getText must not return null.
        if (!name.equals("")) {
            PlatformService.get().submitName(name);
            Navigator.saveName(owner.container.nameField, name);
            GameMain.refreshState();
            owner.container.nameField.focusIndex = 0;
            owner.container.nameField.activeIndex = 1;
        }
    }
}
