package app;

/**
 * Callback that stores the text field's content, when it is not empty,
 * refreshes the display and updates the owner's screen state.
 */
public final class NameConfirmAction implements ResultCallback {

    private Owner owner;

    NameConfirmAction(Owner owner) {
        this.owner = owner;
    }

    /**
     * Reads the current text field value and, if non-empty, saves it
     * and resets the screen state.
     */
    public final void perform() {
        String s;
        // An empty entry leaves everything unchanged.
        if (!(s = Display.textField.content.text()).equals("")) {
            PlatformService.instance().saveName(s);
            Navigator.setName(owner.container.state, s);
            Display.refresh();
            // After saving, the selection goes back to 0 and the screen moves to step 1.
            owner.container.state.selected = 0;
            owner.container.state.step = 1;
        }
    }
}
