/*
 * Base dialog whose paint and update defer to Component. Key presses are ignored unless a subclass
 * overrides keyPressed.
 */
package app2;

import javax.microedition.lcdui.Graphics;

public abstract class Dialog extends Component {
   public void paint(Graphics graphics) {
      super.paint(graphics);
   }

   public void keyPressed(int key) {
   }

   public void update() {
      super.tick();
   }
}
