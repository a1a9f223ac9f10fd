package app.game9;

public final class RemoveItemCommand implements ActionHandler {

	private ListScreen owner;

	RemoveItemCommand(ListScreen screen) {
		this.owner = screen;
	}

	/**
	 * Deletes the item on the server, then here. Removing item 0 leaves selected at -1.
	 */
	public final void execute() {
		ServerClient.getInstance().deleteItem(((ListedItem)(this.owner).holder.items.elementAt(Navigator.selected)).itemId);
		this.owner.holder.items.removeElementAt(Navigator.selected);
		Navigator.selected--;
		MainCanvas.closeDialog();
		Navigator.refresh(this.owner.holder);
	}
}
