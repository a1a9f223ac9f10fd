package game.core2;

import javax.microedition.lcdui.Graphics;

public abstract class BaseWidget extends Overlay
{
	public void draw(Graphics g)
	{
		super.draw(g);
	}

	public void handleKey(int key) {}

	/**
	 * Updating a widget calls Overlay.handleButtons. MessageDialog.update does the same after
	 * updating its panel.
	 */
	public void update()
	{
		super.handleButtons();
	}
}
