package game5;

import javax.microedition.lcdui.Graphics;

public abstract class Dialog extends ButtonPanel {
  public void paint(Graphics g) {
    super.paint(g);
  }

  /**
   * By default, keys are ignored.
   */
  public void keyPressed(int key) {
  }

  /**
   * Each tick's step is routed to handleButtons.
   */
  public void update() {
    // A subclass that overrides update must call this for its buttons to work.
    super.handleButtons();
  }
}
