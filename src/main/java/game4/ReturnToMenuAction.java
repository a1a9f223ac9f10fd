/*
 * Sends command 2 through Service, then runs the screen's centre command action.
 */
package game4;

public final class ReturnToMenuAction implements Action {
	private MainScreen screen;

	public final void onConfirm() {
		Service.getInstance().sendCommand(2);
		this.screen.centerCommand.action.onConfirm();
	}

	ReturnToMenuAction(MainScreen screen) {
		this.screen = screen;
	}
}
