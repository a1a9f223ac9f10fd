/*
 * Saves a non-empty name from GameCanvas.textField through PlatformService and PlayerNameStore,
 * refreshes the canvas, then sets the container state's index to 0 and subIndex to 1; an empty
 * name changes nothing.
 */
package game6;

public final class NameConfirmAction implements Action {
    private ScreenContext screen;

    NameConfirmAction(ScreenContext screen) {
        this.screen = screen;
    }

    public final void perform() {
        String name;
        if (!(name = GameCanvas.textField.input.getText()).equals("")) {
            PlatformService.getInstance().saveName(name);
            PlayerNameStore.save(this.screen.container.state, name);
            GameCanvas.refresh();
            this.screen.container.state.index = 0;
            this.screen.container.state.subIndex = 1;
        }

    }
}
