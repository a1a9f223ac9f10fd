/*
 * Draws the subclass's frame, then a red text banner on top that moves left 2 pixels per frame,
 * and each paint requests the next repaint so the banner keeps moving.
 */
package app.ixtatec.microedition.MrKiet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class Canvas extends javax.microedition.lcdui.Canvas{
    String message = "Auto Click v2.6 Fix By Moder Alex Doe (coder auto click by Sam Roe)";
    int width = getWidth();
    int limit = Font.getDefaultFont().stringWidth(message);
    int scrollX = width;
    protected void paint(Graphics g) {
        Paint(g);
        // Once the text has fully left the screen on the left, restart it at the right edge.
        if (scrollX <= -limit)
            scrollX = width;
        scrollX -= 2;
        g.setColor(0xFF0000);
        g.drawString(message, scrollX, 0, 0);
        repaint(); 
    }
    protected abstract void Paint(Graphics g);
}
