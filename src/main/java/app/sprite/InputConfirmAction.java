package app.sprite;

// Handles confirmation after editing input.
public final class InputConfirmAction implements Action {
    private NameEntry owner;

    InputConfirmAction(NameEntry owner) {
        this.owner = owner;
    }

    /**
     * Empty input does nothing. Otherwise the text is submitted and saved, and the owner's state
     * is reset to mode 0, index 1.
     */
    public void onConfirm() {
        String name = GameCanvas.textField.input.getText();
        if (!name.equals("")) {
            PlatformService.getInstance().submit(name);
            NameStore.save(owner.container.state, name);
            GameCanvas.refresh();
            owner.container.state.mode = 0;
            owner.container.state.index = 1;
        }
    }
}
