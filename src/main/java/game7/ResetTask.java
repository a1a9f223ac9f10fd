/*
 * An action that sets the platform mode to 2, then refreshes the display and updates the game
 * state.
 */
package game7;

public final class ResetTask implements Action {
	ResetTask(GameMenu menu) {
	}

	@Override
	public final void execute() {
		PlatformService.get().setMode((byte) 2);
		Display.refresh();
		Display.gameState.update();
	}
}
