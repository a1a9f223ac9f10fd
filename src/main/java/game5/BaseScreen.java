package game5;

import javax.microedition.lcdui.Graphics;

public abstract class BaseScreen extends Screen2 {
  public void paint(Graphics g) {
    super.paint(g);
  }

  /**
   * By default, keys are ignored.
   */
  public void keyPressed(int key) {
  }

  /**
   * Hiding is routed to onHide.
   */
  public void hideScreen() {
    super.onHide();
  }
}
