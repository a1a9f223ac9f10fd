/*
 * A base canvas that lets subclasses draw through Paint, then overlays a red text banner along the
 * top. The banner moves two pixels left on every frame and requests another repaint, so it keeps
 * moving.
 */
package game7.ixtatec.microedition.MrKiet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class Canvas extends javax.microedition.lcdui.Canvas {
	int width = getWidth();
	int x = this.width;
	String text = "Auto Click v2.6 Fix By Moder John Doe (coder auto click by Jane Roe)";
	/**
	 * This is the text width in default-font pixels. Once x reaches its negative, the whole banner
	 * is past the left edge.
	 */
	int limit = Font.getDefaultFont().stringWidth(this.text);

	protected void paint(Graphics g) {
		Paint(g);
		// scroll the banner leftwards, restarting once it has fully left the screen
		if (this.x <= -this.limit) {
			this.x = this.width;
		}
		this.x -= 2;
		g.setColor(16711680);
		g.drawString(this.text, this.x, 0, 0);
		// Each paint schedules the next one, so the banner animates without a separate timer.
		repaint();
	}

	protected abstract void Paint(Graphics g);
}
