package app.game9;

import javax.microedition.lcdui.Graphics;

public abstract class DialogBase extends BaseWidget {

	public void handleKey(int keyCode) {
	}

	public void paint(Graphics g) {
		super.paint(g);
	}

	/**
	 * Default update, which calls the base widget's handleButtons. MessageDialog takes a tap on its
	 * panel first.
	 */
	public void update() {
		// An override that skips this call leaves the bottom buttons without input.
		super.handleButtons();
	}
}
