/*
 * Base canvas that lets a subclass draw its frame and then overlays a red banner scrolling right
 * to left along the top edge.
 */
package app.ixtatec.microedition.MrKiet2;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class Canvas extends javax.microedition.lcdui.Canvas {

    int width = getWidth();
    /**
     * The banner starts just past the right edge, so it slides in from offscreen.
     */
    int scrollX = width;
    String text = "Auto Click v2.6 Fix By Moder Alex Doe (coder auto click by Sam Roe)";
    /**
     * Pixel width of the banner in the default font; scrollX must fall to -limit before the text
     * is fully gone.
     */
    int limit = Font.getDefaultFont().stringWidth(text);

    protected void paint(Graphics g) {
        Paint(g);
        // scrolling banner: wrap around once the text has fully left the screen
        if(scrollX <= -limit) {
            scrollX = width;
        }
        // The banner moves 2 pixels per frame. With width 240 and limit 300, one pass takes
        // (240+300)/2 = 270 frames.
        scrollX -= 2;
        g.setColor(0xFF0000);
        g.drawString(text, scrollX, 0, 0);
        // Asks for another paint at once, so the banner keeps animating.
        repaint();
    }

    protected abstract void Paint(Graphics g);

}
