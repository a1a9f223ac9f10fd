/*
 * Shows a message dialog near the bottom of the screen. open stores the message and actions,
 * builds the two buttons and sizes the layout. draw paints the backdrop, the message, the panel
 * and then the Overlay parts. update steps the panel before Overlay button handling, while the
 * public handleButtons override does nothing.
 */
package game.core2;

import javax.microedition.lcdui.Graphics;

public final class MessageDialog extends BaseWidget
{
	public MessageDialog()
	{
		this.fixedWidth = false;

		this.panel = new Panel();
		this.panel.rowHeight = 21;
		this.panel.y = (GameMain.screenHeight - 56);
		this.panel.enabled = true;
	}

	/**
	 * Width is the text width plus 30. A message wider than the screen is cut one character at a
	 * time until it reaches screenWidth - 50, then gets "...". Otherwise a non-fixed dialog spans
	 * screenWidth - 30. For example, screenWidth 240 gives width 210 and a panel 170 wide at
	 * centerX - 85.
	 */
	public final void refreshLayout()
	{
		this.panel.y = (GameMain.screenHeight - 56);

		this.width = (Assets.font.stringWidth(this.message) + 30);
		int i;
		if (this.width > GameMain.screenWidth)
		{
			// shorten the message until it fits and append an ellipsis
			String tmp = "";
			for (i = 0; i < this.message.length() - 1; i++)
			{
				tmp = tmp + this.message.substring(i, i + 1);
				if (Assets.font.stringWidth(tmp) >= GameMain.screenWidth - 50)
				{
					this.message = (tmp + "...");
					this.width = (Assets.font.stringWidth(this.message) + 30);
					break;
				}
			}
		}
		else if (!this.fixedWidth)
		{
			this.width = (GameMain.screenWidth - 30);
		}
		if (this.width < 110) {
			this.width = 110;
		}
		this.panel.width = (this.width - 40);
		this.panel.x = (GameMain.centerX - this.panel.width / 2);
	}

	public final void open(String message, Action action, int sel, int count, boolean fix)
	{
		this.fixedWidth = fix;

		this.panel.setTitle("");
		this.panel.setSelection(sel);
		this.panel.setCount(count);
		this.message = message;
		this.okAction = action;
		this.closeAction = new DialogCloseAction(this);
		// The left button closes through DialogCloseAction, and the right button runs the caller's
		// action.
		this.leftCommand = new Button("Đóng", this.closeAction);
		this.rightCommand = new Button("Ok", this.okAction);
		this.centerCommand = this.panel.command;
		// Runs last, because it measures the message stored above.
		refreshLayout();
	}

	public final void draw(Graphics g)
	{
		GameMain.paintBackground(g);
		Draw.drawPanel(g, GameMain.centerX - this.width / 2, GameMain.screenHeight - 90, this.width, 69);

		Assets.font.drawString(g, this.message, GameMain.centerX, GameMain.screenHeight - 86, 2);
		this.panel.draw(g);
		super.draw(g);
	}

	public final void handleButtons() {}

	public final void handleKey(int key)
	{
		// A key the panel consumes clears keyStates[5], so that key state is not acted on again.
		if (this.panel.handleKey(key)) {
			GameMain.keyStates[5] = false;
		}
	}

	public final void update() {
		this.panel.update();
		super.handleButtons();
	}

	public Panel panel;

	private String message;

	private Action okAction;

	private Action closeAction;

	private boolean fixedWidth;

	private int width;
}
