/*
 * Handles confirmation of a delete in an item list: sends the selected entry's id to Service,
 * removes the entry locally, moves the selection up one, closes the dialog and refreshes the list.
 */
package game4;

public final class DeleteItemAction implements Action {
	private ItemListScreen screen;

	public final void onConfirm() {
		Service.getInstance().deleteItem(
				((Fighter) this.screen.list.items
						.elementAt(ListState.selectedIndex)).id);
		this.screen.list.items.removeElementAt(ListState.selectedIndex);
		--ListState.selectedIndex;
		GameCanvas.closeDialog();
		ListState.refresh(this.screen.list);
	}

	DeleteItemAction(ItemListScreen screen) {
		this.screen = screen;
	}
}
