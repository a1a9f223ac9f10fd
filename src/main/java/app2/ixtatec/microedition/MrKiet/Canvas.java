/*
 * Abstract canvas whose subclasses draw through Paint. After each Paint it overlays a red banner
 * that scrolls leftward along the top edge.
 */
package app2.ixtatec.microedition.MrKiet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class Canvas extends javax.microedition.lcdui.Canvas {
   /**
    * The width is read once, at construction, so the wrap point does not follow later size
    * changes.
    */
   int width = this.getWidth();
   int scrollX;
   String text;
   int textWidth;

   public Canvas() {
      this.scrollX = this.width;
      this.text = "Auto Click v2.6 Fix By Moder Mr.Hoang (coder auto click by Bramwell)";
      this.textWidth = Font.getDefaultFont().stringWidth(this.text);
   }

   protected abstract void Paint(Graphics graphics);

   protected void paint(Graphics graphic) {
      this.Paint(graphic);
      // Scrolling banner wraps back to the right edge once fully off-screen
      if (this.scrollX <= -this.textWidth) {
         this.scrollX = this.width;
      }

      // The banner moves 2 pixels per paint. The repaint at the end schedules the next frame, so
      // the banner keeps animating.
      this.scrollX -= 2;
      graphic.setColor(16711680);
      graphic.drawString(this.text, this.scrollX, 0, 0);
      this.repaint();
   }
}
