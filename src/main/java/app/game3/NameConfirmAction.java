package app.game3;

/**
 * Submits the text entered in the input field.
 */
public final class NameConfirmAction implements ActionListener {
    private ScreenOwner owner;

    NameConfirmAction(ScreenOwner owner) {
        this.owner = owner;
    }

    public final void onConfirm() {
        String name = GameCanvas.textField.input.getText();

        // An empty name does nothing. Otherwise the name is submitted and saved, and then the
        // profile returns to entry 0 on page 1.
        if (!name.equals("")) {
            GameService.get().submitName(name);
            SaveStore.save(owner.state.profile, name);
            GameCanvas.refresh();
            owner.state.profile.selected = 0;
            owner.state.profile.page = 1;
        }
    }
}
