package app.game9;

public final class RemoveItemCommand implements ActionHandler {

	private ListScreen owner;

	RemoveItemCommand(ListScreen screen) {
		this.owner = screen;
	}

	/**
	 * Stops the item's sound before removing it. Removing item 0 leaves selected at -1.
	 */
	public final void execute() {
		SoundManager.getInstance().stop(((ListedItem)(this.owner).holder.items.elementAt(Navigator.selected)).soundId);
		this.owner.holder.items.removeElementAt(Navigator.selected);
		Navigator.selected--;
		MainCanvas.rebuildScreen();
		Navigator.refresh(this.owner.holder);
	}
}
