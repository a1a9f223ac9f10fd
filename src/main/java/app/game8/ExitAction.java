package app.game8;

public final class ExitAction implements Command {

    private MainScreen screen;

    ExitAction(MainScreen screen) {
        this.screen = screen;
    }

    /**
     * Sets the manager to state 2 before showing the menu panel.
     */
    public final void execute() {
        GameManager.get().setState(2);
        screen.menu.panel.show();
    }
}
