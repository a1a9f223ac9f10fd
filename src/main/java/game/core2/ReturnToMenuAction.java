/*
 * Sends platform action 2, then closes the owner menu's submenu.
 */
package game.core2;

public final class ReturnToMenuAction implements Action
{
	ReturnToMenuAction(MainScreen owner) {
		this.owner = owner;
	}

	public final void perform()
	{
		PlatformService.getInstance().sendAction(2);
		this.owner.menu.submenu.close();
	}

	private MainScreen owner;
}
