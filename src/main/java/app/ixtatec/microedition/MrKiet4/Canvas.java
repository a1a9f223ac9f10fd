/*
 * Base canvas that lets each subclass draw through Paint, then overlays red text scrolling
 * leftward across the top edge, two pixels per frame.
 */
package app.ixtatec.microedition.MrKiet4;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class Canvas extends javax.microedition.lcdui.Canvas {

    int width = getWidth();
    int scrollX = width;
    String marqueeText = "Auto Click v2.6 Fix By Moder Mr.Binh (coder auto click by Sorel)";
    int limit = Font.getDefaultFont().stringWidth(marqueeText);

    protected void paint(Graphics g) {
        // Chay Paint cua tung Canvas con
        Paint(g);

        // Chay Text
        if (scrollX <= -limit) {
            scrollX = width;
        }
        scrollX -= 2;
        g.setColor(0xFF0000);
        g.drawString(marqueeText, scrollX, 0, 0);
        // Requesting a repaint from inside paint keeps the scroll animating continuously.
        repaint();

    }

    protected abstract void Paint(Graphics g);

}
