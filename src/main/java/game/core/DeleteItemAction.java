/*
 * Deletes the selected entry: the platform service removes its itemId, the entry leaves the
 * screen's list, the selection steps back one, and the list is redrawn and rebuilt.
 */
package game.core;

public final class DeleteItemAction implements Action {
	private ItemListScreen screen;

	DeleteItemAction(ItemListScreen screen) {
		this.screen = screen;
	}

	public final void perform() {
		PlatformService service = PlatformService.getInstance();
		service.removeItem(((ItemEntry)(this.screen).list.items.elementAt(ListState.selectedIndex)).itemId);
		this.screen.list.items.removeElementAt(ListState.selectedIndex);
		ListState.selectedIndex--;
		GameCanvas.refresh();
		ListState.rebuild((this.screen).list);
	}
}
