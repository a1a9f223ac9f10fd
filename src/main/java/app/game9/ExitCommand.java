package app.game9;

public final class ExitCommand implements ActionHandler {

	private MainScreen owner;

	ExitCommand(MainScreen screen) {
		this.owner = screen;
	}

	/**
	 * Sends mode 2 to the server before handing off to the menu's exit command.
	 */
	public final void execute() {
		ServerClient.getInstance().setMode(2);
		this.owner.menu.exitCommand.execute();
	}
}
