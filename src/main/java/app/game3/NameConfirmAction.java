/*
 * When the field holds text, sends it, saves it with the menu's profile, refreshes the canvas and
 * resets the profile to selection 0 on page 1; empty text does nothing.
 */
package app.game3;

/**
 * Submits the text entered in the input field.
 */
public final class NameConfirmAction implements ActionListener {
    private NameEntry owner;

    NameConfirmAction(NameEntry owner) {
        this.owner = owner;
    }

    public final void onConfirm() {
        String name = GameCanvas.textField.input.getText();

        if (!name.equals("")) {
            GameService.get().submitName(name);
            SaveStore.save(owner.menu.profile, name);
            GameCanvas.refresh();
            owner.menu.profile.selected = 0;
            owner.menu.profile.page = 1;
        }
    }
}
