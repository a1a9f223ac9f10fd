/*
 * An action that draws one item at its grid cell. The column is slot modulo columns and the row is
 * slot divided by columns, with cells 18 pixels apart.
 */
package game7;

public final class ItemDrawTask implements Action {
	private ItemScreen panel;
	private final Sprite item;
	private final int slot;

	ItemDrawTask(ItemScreen panel, Sprite item, int slot) {
		this.panel = panel;
		this.item = item;
		this.slot = slot;
	}

	@Override
	public final void execute() {
		// For example, slot 7 with 3 columns is column 1, row 2, so the offsets are 18 and 36.
		ItemScreen.drawItem(this.panel, this.item, panel.originX,
				(this.slot % panel.columns) * 18, (this.slot / panel.columns) * 18);
	}
}
