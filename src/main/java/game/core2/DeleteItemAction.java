/*
 * Deletes the selected entry: sends its key to the platform, removes it locally, moves the
 * selection back one, hides the dialog and refreshes the list.
 */
package game.core2;

public final class DeleteItemAction implements Action
{
	DeleteItemAction(ItemListScreen owner)
	{
		this.parent = owner;
	}

	public final void perform()
	{
		PlatformService.getInstance().sendDelete(((ListEntry)this.parent.list.entries.elementAt(ListState.selected)).key);

		this.parent.list.entries.removeElementAt(ListState.selected);
		ListState.selected -= 1;

		GameMain.hideDialog();
		 ListState.refresh(this.parent.list);
	}

	private ItemListScreen parent;
}
