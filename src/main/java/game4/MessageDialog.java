/*
 * Text-input dialog. show sets the message, the input limits and the Close and Ok buttons, then
 * calls layout, which sizes a box to the message and centres the InputField inside it. update lets
 * the field handle taps before the commands run, and paint draws the backdrop, box, message and
 * field.
 */
package game4;

import javax.microedition.lcdui.Graphics;

public final class MessageDialog extends Dialog {
	public InputField textField;
	private Action callback;
	private Action closeAction;
	private int width;
	private String message;
	private boolean fixedWidth = false;

	/**
	 * Width is the message width plus 30. A message too wide for the screen is cut where its
	 * prefix reaches screenWidth minus 50 and gets an ellipsis. A short message widens to
	 * screenWidth minus 30 unless fixedWidth is set, and 110 is the minimum. Example: a 240 wide
	 * screen, not fixed, gives width 210 and a 170 wide field.
	 */
	public final void layout() {
		this.textField.y = GameCanvas.screenHeight - 56;
		this.width = Fonts.font.getWidth(this.message)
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

		this.textField.width = this.width - 40;
		this.textField.x = GameCanvas.centerX
				- this.textField.width / 2;
	}

	public final void paint(Graphics graphics) {
		GameCanvas.paintBackground(graphics);
		Util.drawBox(graphics, GameCanvas.centerX - this.width / 2, GameCanvas.screenHeight - 90,
				this.width, 69);
		Fonts.font.drawString(graphics, this.message, GameCanvas.centerX,
				GameCanvas.screenHeight - 86, 2);
		this.textField.paint(graphics);
		super.paint(graphics);
	}

	public final void show(String message, Action callback, int mode, int maxLength, boolean fixedWidth) {
		this.fixedWidth = fixedWidth;
		this.textField.setText("");
		this.textField.setMode(mode);
		this.textField.setMaxLength(maxLength);
		this.message = message;
		this.callback = callback;
		this.closeAction = new CloseAction(this);
		this.leftCommand = new Button("Đóng", this.closeAction);
		this.rightCommand = new Button("Ok", this.callback);
		this.centerCommand = this.textField.command;
		this.layout();
	}

	public final void update() {
		this.textField.handleTap();
		super.handleCommands();
	}

	public final void handleKey(int key) {
		if (this.textField.handleKey(key)) {
			GameCanvas.keyPressed[5] = false;
		}

	}

	/**
	 * Empty, so calling handleCommands on this dialog does nothing; update reaches the inherited
	 * command handling through super instead.
	 */
	public final void handleCommands() {
	}

	public MessageDialog() {
		this.textField = new InputField();
		this.textField.height = 21;
		this.textField.y = GameCanvas.screenHeight - 56;
		this.textField.focused = true;
	}
}
