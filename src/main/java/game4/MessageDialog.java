package game4;

import javax.microedition.lcdui.Graphics;

public final class MessageDialog extends BaseScreen {
	public Panel panel;
	private Action callback;
	private Action closeAction;
	private int width;
	private String message;
	private boolean fixedWidth = false;

	/**
	 * The box is the text width plus 30. A message too wide for the screen is cut one character at
	 * a time until it reaches screenWidth - 50, then gets "...". Otherwise the box spans the
	 * screen less 30 unless fixedWidth is set. It is never narrower than 110, and the input panel
	 * is 40 narrower and centred. Example: on a 240 screen, not fixed, the box is 210 and the
	 * panel 170.
	 */
	@SuppressWarnings("unused")
	public final void layout() {
		this.panel.y = GameCanvas.screenHeight - 56;
		int textWidth;
		this.width = (textWidth = Fonts.font.getWidth(this.message))
				+ 30;
		if (this.width > GameCanvas.screenWidth) {
			// shorten the message until it fits and append an ellipsis
			String shortened = "";

			for (int index = 0; index < this.message.length() - 1; ++index) {
				shortened = new StringBuffer().append(shortened).append(this.message.substring(index, index + 1))
						.toString();
				if (Fonts.font
						.getWidth(shortened) >= GameCanvas.screenWidth
								- 50) {
					this.message = new StringBuffer().append(shortened).append("...").toString();
					this.width = Fonts.font
							.getWidth(this.message)
							+ 30;
					break;
				}
			}
		} else if (!this.fixedWidth) {
			this.width = GameCanvas.screenWidth - 30;
		}

		if (this.width < 110) {
			this.width = 110;
		}

		this.panel.width = this.width - 40;
		this.panel.x = GameCanvas.centerX
				- this.panel.width / 2;
	}

	public final void paint(Graphics graphics) {
		GameCanvas.paintBackground(graphics);
		// The box, text and panel sit 90, 86 and 56 pixels above the bottom edge.
		Util.drawBox(graphics, GameCanvas.centerX - this.width / 2, GameCanvas.screenHeight - 90,
				this.width, 69);
		Fonts.font.drawString(graphics, this.message, GameCanvas.centerX,
				GameCanvas.screenHeight - 86, 2);
		this.panel.paint(graphics);
		super.paint(graphics);
	}

	public final void show(String message, Action callback, int mode, int maxLength, boolean fixedWidth) {
		this.fixedWidth = fixedWidth;
		this.panel.setText("");
		this.panel.setMode(mode);
		this.panel.setMaxLength(maxLength);
		this.message = message;
		this.callback = callback;
		this.closeAction = new Callback(this);
		this.leftCommand = new Button("Đóng", this.closeAction);
		this.rightCommand = new Button("Ok", this.callback);
		this.centerCommand = this.panel.command;
		// Runs last because it reads the message set above.
		this.layout();
	}

	public final void release() {
		this.panel.dispose();
		super.onShow();
	}

	public final void handleKey(int key) {
		boolean handled;
		if (handled =
				this.panel.handleKey(key)) {
			GameCanvas.keyPressed[5] = false;
		}

	}

	public final void onShow() {
	}

	public MessageDialog() {
		this.panel = new Panel();
		this.panel.height = 21;
		this.panel.y = GameCanvas.screenHeight - 56;
		this.panel.focused = true;
	}
}
