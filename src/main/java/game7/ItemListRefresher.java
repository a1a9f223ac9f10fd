package game7;

import java.util.Vector;

public final class ItemListRefresher implements Action {
	private final Vector items;

	/**
	 * The screen argument is not kept; only the items are used.
	 */
	ItemListRefresher(ItemScreen screen, Vector items) {
		this.items = items;
	}

	@Override
	public final void execute() {
		// Moves the shared cursor back to the first row on every refresh.
		Display.list.setItems(this.items, 0);
	}
}
