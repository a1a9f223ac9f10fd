package app.game8;

public final class ExitAction implements Command {

    private MainScreen screen;

    ExitAction(MainScreen screen) {
        this.screen = screen;
    }

    /**
     * Sends state 2 to the server before showing the menu panel.
     */
    public final void execute() {
        ServerClient.get().setState(2);
        screen.menu.panel.show();
    }
}
