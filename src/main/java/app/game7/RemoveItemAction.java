/*
 * Closes the selected list entry: it sends its id to the session, removes the row, moves the
 * selection up one, closes the dialog and rebuilds the list.
 */
package app.game7;

public final class RemoveItemAction implements Callback
{
	private ListScreen m_Owner;
	RemoveItemAction( ListScreen owner ) { m_Owner = owner; }
	
		@Override
	  public final void run()
	  	{
			Session.get().sendClose( ((ListEntry) m_Owner.list.rows.elementAt(ListController.selectedIndex)).id );
			m_Owner.list.rows.removeElementAt(ListController.selectedIndex);
			// When the first row was selected, the selection becomes -1.
			ListController.selectedIndex--;
			GameMain.closeDialog();
			ListController.rebuild(m_Owner.list);
	  	}
 }
