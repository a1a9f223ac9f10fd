/*
 * Calls the platform shutdown with argument 2, then runs the main screen menu's handler.
 */
package game.core;

public final class ShutdownAction implements Action {
	private MainScreen screen;
	ShutdownAction(MainScreen screen) {
		this.screen = screen;
	}

	public final void perform() {
		PlatformService service = PlatformService.getInstance();
		service.shutdown(2);
		this.screen.menu.handler.run();
	}
}
