package app;

/**
 * Callback that stores the text field's content, when it is not empty,
 * refreshes the display and updates the owner's screen state.
 */
public final class NameConfirmAction implements ResultCallback {

    private NameEntry owner;

    NameConfirmAction(NameEntry owner) {
        this.owner = owner;
    }

    /**
     * Reads the current text field value and, if non-empty, saves it
     * and resets the screen state.
     */
    public final void perform() {
        String name;
        // An empty entry leaves everything unchanged.
        if (!(name = Display.textField.content.text()).equals("")) {
            PlatformService.instance().saveName(name);
            Navigator.setName(owner.mainScreen.state, name);
            Display.refresh();
            // After saving, the selection goes back to 0 and the screen moves to step 1.
            owner.mainScreen.state.selected = 0;
            owner.mainScreen.state.step = 1;
        }
    }
}
