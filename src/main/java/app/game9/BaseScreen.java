package app.game9;

import javax.microedition.lcdui.Graphics;

public abstract class BaseScreen extends BaseWidget {

	public void handleKey(int keyCode) {
	}

	public void paint(Graphics g) {
		super.paint(g);
	}

	/**
	 * Default close, which calls the base widget's onOpen. MessageDialog closes its panel first.
	 */
	public void dismiss() {
		super.onOpen();
	}
}
