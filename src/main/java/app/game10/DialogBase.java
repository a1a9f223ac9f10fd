package app.game10;

import javax.microedition.lcdui.Graphics;

public abstract class DialogBase extends Overlay {
  public void paint(Graphics graphics) {
    super.paint(graphics);
  }
  
   
  public void handleKey(int key) {}
  
   
  /**
   * By default an update just runs the inherited handleButtons, and keys are ignored.
   */
  public void update() {
    super.handleButtons();
  }
}
