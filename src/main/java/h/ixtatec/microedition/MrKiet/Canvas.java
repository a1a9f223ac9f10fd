/*
 * Abstract canvas that lets a subclass draw through Paint and then overlays a red ticker line at
 * the top. The ticker moves two pixels left on each paint, and each paint requests another repaint
 * so it keeps animating.
 */
package h.ixtatec.microedition.MrKiet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class Canvas extends javax.microedition.lcdui.Canvas {
    int width = this.getWidth();
    int scrollX = this.width;
    String scrollText = "Auto Click v2.6 Fix By Moder Sample Author (coder auto click by Jane Doe)";
    /**
     * Ticker width in pixels, in the default font; scrollX at or below minus this value means the
     * text is fully off screen.
     */
    int limit = Font.getDefaultFont().stringWidth(this.scrollText);

    protected abstract void Paint(Graphics graphics);

    protected void paint(Graphics g) {
        this.Paint(g);
        // restart the ticker once the text has fully scrolled off the left edge
        if (this.scrollX <= -this.limit) {
            this.scrollX = this.width;
        }

        this.scrollX -= 2;
        g.setColor(16711680);
        g.drawString(this.scrollText, this.scrollX, 0, 0);
        this.repaint();
    }
}
