package app.game7;

/**
 * Sends the name typed in the shared text field to the session, saves it in the owner's
 * preferences, closes the dialog and resets the preferences view to page 0, tab 1.
 */
public final class TextSubmitAction implements Callback
{
	private NameEntry m_Owner;
	
	TextSubmitAction( NameEntry owner ) { m_Owner = owner; }
	
		@Override
		public final void run()
			{
			String  text = GameMain.textField.input.getText();
			// An empty entry does nothing and leaves the dialog open.
			if ( !text.equals("") )
				{
				Session.get().sendName( text );
				Preferences.setName( m_Owner.container.preferences, text );
				GameMain.closeDialog();
				m_Owner.container.preferences.page = 0;
				m_Owner.container.preferences.tab  = 1;
				}
			}
	}
