package game.core2;

import javax.microedition.lcdui.Graphics;

public abstract class BaseWidget extends Screen2
{
	public void draw(Graphics g)
	{
		super.draw(g);
	}

	public void handleKey(int key) {}

	/**
	 * Updating a widget calls Screen2.onHide. MessageDialog.update does the same after updating
	 * its panel.
	 */
	public void update()
	{
		super.onHide();
	}
}
