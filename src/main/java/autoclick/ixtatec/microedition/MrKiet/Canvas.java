/*
 * Abstract canvas that lets a subclass draw through Paint and then overlays a red line of text
 * scrolling right to left along the top edge.
 */
package autoclick.ixtatec.microedition.MrKiet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class Canvas extends javax.microedition.lcdui.Canvas {

    int width = getWidth();
    int scrollX = width;
    String text = "Auto Click v2.6 Fix By Moder Alex (coder auto click by Sam)";
    int limit = Font.getDefaultFont().stringWidth(text);

    protected void paint(Graphics graphics) {
        Paint(graphics);

        // Once the text has fully left the left edge, scrollX at or below minus its pixel width,
        // it restarts at the right edge.
        if (scrollX <= -limit) {
            scrollX = width;
        }

        scrollX -= 2;

        graphics.setColor(0xFF0000);
        graphics.drawString(text, scrollX, 0, 0);

        // Requesting another repaint from paint keeps the scroll animating every frame.
        repaint();
    }

    protected abstract void Paint(Graphics graphics);

}
