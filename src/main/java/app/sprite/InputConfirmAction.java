package app.sprite;

// Handles confirmation after editing input.
public final class InputConfirmAction implements Action {
    private Owner owner;

    InputConfirmAction(Owner o) {
        this.owner = o;
    }

    /**
     * Empty input does nothing. Otherwise the text is submitted and opened, and the owner's state
     * is reset to mode 0, index 1.
     */
    public void onConfirm() {
        String s = GameCanvas.textField.input.getText();
        if (!s.equals("")) {
            PlatformService.getInstance().submit(s);
            Navigator.open(owner.container.state, s);
            GameCanvas.refresh();
            owner.container.state.mode = 0;
            owner.container.state.index = 1;
        }
    }
}
