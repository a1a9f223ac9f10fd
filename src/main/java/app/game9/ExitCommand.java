package app.game9;

public final class ExitCommand implements ActionHandler {

	private GameScreen owner;

	ExitCommand(GameScreen screen) {
		this.owner = screen;
	}

	/**
	 * Switches sound mode to 2 before handing off to the menu's exit command.
	 */
	public final void execute() {
		SoundManager.getInstance().setMode(2);
		this.owner.menu.exitCommand.execute();
	}
}
