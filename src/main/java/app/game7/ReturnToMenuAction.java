/*
 * Switches the session to screen 2 and shows the owning menu's controller.
 */
package app.game7;

public final class ReturnToMenuAction implements Callback
{
	private MainMenu m_Owner;
	ReturnToMenuAction( MainMenu owner ) { m_Owner = owner; }
	
		@Override
	  public final void run()
	  	{
	  	Session.get().changeScreen(2);
			m_Owner.menu.controller.show();
	  	}
}
