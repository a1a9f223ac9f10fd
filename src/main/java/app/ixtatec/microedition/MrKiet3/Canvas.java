/*
 * Abstract screen base: subclasses draw through Paint, and paint then overlays a red line of text
 * that scrolls left along the top edge, two pixels per frame.
 */
package app.ixtatec.microedition.MrKiet3;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class Canvas extends javax.microedition.lcdui.Canvas {

      /**
       * Read once when the instance is built, so the restart position does not follow later size
       * changes.
       */
      int width = getWidth();
      int x;

      String marqueeText;
      int limit;

    public Canvas() {
         x = width;
         marqueeText = "Auto Click v2.6 Fix By Moder Jane Doe (coder auto click by John Roe)";

         final Font font = Font.getDefaultFont();
         limit = font.stringWidth(marqueeText);
    }

    protected abstract void Paint(Graphics g);

    protected void paint(Graphics g) {
         Paint(g);
         // scroll the text leftwards, restarting at the right edge once it has left the screen
         if((x <= -limit)) {
              x = width;
         }
         x = x - 2;
         g.setColor(0xFF0000);
         g.drawString(marqueeText, x, 0, 0);
         // Asking for a repaint inside paint keeps frames coming without a timer.
         repaint();
    }
}
