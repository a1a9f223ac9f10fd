/*
 * Action that submits the typed name and saves it in the owner's name field. It then refreshes
 * game state and resets that field's focus and active indexes. An empty input does nothing.
 */
package app.sprite2;

public final class NameConfirmListener implements Action {

    private NameEntry owner;

    NameConfirmListener(NameEntry owner) {
        this.owner = owner;
    }

    public final void perform() {
        String name = GameMain.textField.input.getText();
        if (!name.equals("")) {
            PlatformService.get().submitName(name);
            NameStore.save(owner.container.nameField, name);
            GameMain.refreshState();
            owner.container.nameField.focusIndex = 0;
            owner.container.nameField.activeIndex = 1;
        }
    }
}
