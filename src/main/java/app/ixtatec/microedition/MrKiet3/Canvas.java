package app.ixtatec.microedition.MrKiet3;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class Canvas extends lib.Canvas {

      /**
       * Read once at construction, so the restart point ignores later size changes.
       */
      int width = getWidth();
      int x;

      String MarqueeText;
      int limit;

    public Canvas() {
         x = width;
         MarqueeText = "Auto Click v2.6 Fix By Moder Jane Doe (coder auto click by John Roe)";

         final Font font = Font.getDefaultFont();
         limit = font.stringWidth(MarqueeText);
    }

    protected abstract void Paint(Graphics g);

    protected void PAINT(Graphics g) {
         Paint(g);
         // scroll the text leftwards, restarting at the right edge once it has left the screen
         if((x <= -limit)) {
              x = width;
         }
         x = x - 2;
         g.setColor(0xFF0000);
         g.drawString(MarqueeText, x, 0, 0);
         // Requests another frame, so the text moves 2 pixels each paint.
         repaint();
    }
}
