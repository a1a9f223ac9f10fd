/*
 * Abstract dialog whose update processes buttons, whose render defers to the widget, and which
 * ignores keys.
 */
package game2;

import javax.microedition.lcdui.Graphics;

public abstract class Dialog extends BaseWidget {

   public void render(Graphics graphics) {
      super.render(graphics);
   }

   public void handleKey(int key) {
   }

   public void update() {
      super.handleButtons();
   }
}
