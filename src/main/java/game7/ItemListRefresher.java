package game7;

import java.util.Vector;

public final class ListClearTask implements Action {
	private final Vector items;

	/**
	 * The screen argument is not kept; only the vector is used.
	 */
	ListClearTask(Screen2 screen, Vector vector) {
		this.items = vector;
	}

	@Override
	public final void execute() {
		Display.list.setItems(this.items, 0);
	}
}
