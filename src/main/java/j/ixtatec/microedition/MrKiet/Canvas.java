/*
 * Abstract canvas that lets subclasses draw through Paint and then overlays a line of text
 * scrolling leftwards along the top edge.
 */
package j.ixtatec.microedition.MrKiet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class Canvas extends javax.microedition.lcdui.Canvas {
   int width = this.getWidth();
   int scrollX = this.width;
   String scrollText = "Auto Click v2.6 Fix By Moder Mr.Vance (coder auto click by Orlen)";
   int limit;

   public Canvas() {
      // The text's pixel width in the default font; the banner wraps once scrollX reaches minus
      // this value.
      this.limit = Font.getDefaultFont().stringWidth(this.scrollText);
   }

   protected void paint(Graphics g) {
      this.Paint(g);
      // scroll the banner leftwards, wrapping once it has fully left the screen
      if (this.scrollX <= -this.limit) {
         this.scrollX = this.width;
      }

      this.scrollX -= 2;
      g.setColor(16711680);
      g.drawString(this.scrollText, this.scrollX, 0, 0);
      // Requesting a repaint at the end of every paint keeps the banner moving without a timer.
      this.repaint();
   }

   protected abstract void Paint(Graphics graphics);
}
