/*
 * A button that paints its target sprite at the given point, first filling a 16-pixel square
 * centred there when that sprite is selected.
 */
package game7;

import javax.microedition.lcdui.Graphics;

public final class HighlightedSprite extends Button {
	private final Sprite target;

	HighlightedSprite(ItemScreen panel, String label, Action action, Sprite target) {
		super(label, action);
		this.target = target;
	}

	@Override
	public final void paint(Graphics g, int x, int y) {
		if (this.target.selected) {
			g.setColor(7706352);
			g.fillRect(x - 8, y - 8, 16, 16);
		}
		this.target.paint(g, x, y);
	}
}
