package game4;

import javax.microedition.lcdui.Graphics;

/**
 * Screen base; keys are ignored unless a subclass overrides handleKey.
 */
public abstract class BaseScreen extends Screen2 {
	public void paint(Graphics g) {
		super.paint(g);
	}

	public void handleKey(int key) {
	}

	public void release() {
		super.onShow();
	}
}
