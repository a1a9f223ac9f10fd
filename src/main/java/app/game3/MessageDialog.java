/*
 * Shows a one-line message box near the bottom of the screen, with a panel holding Ok and close
 * items. show stores the text and actions, builds both menu items and calls layout, which sizes
 * the box. paint draws the background, box, centered text and panel, then the base screen.
 */
package app.game3;

import javax.microedition.lcdui.Graphics;

public final class MessageDialog extends OverlayScreen {
	private String message;
	public DialogPanel panel;
	private ActionListener okAction;
	private ActionListener closeAction;
	private int width;
	private boolean autoWidth = false;

	public MessageDialog() {
		this.panel = new DialogPanel();
		this.panel.anchor = 21;
		this.panel.y = GameCanvas.height - 56;
		this.panel.visible = true;
	}

	public final void layout() {
		this.panel.y = GameCanvas.height - 56;
		this.width = Fonts.font.stringWidth(this.message) + 30;
		String truncated;
		// Text that is too wide is rebuilt one character at a time and cut with "..." once it
		// reaches the screen width minus 50; if no prefix reaches that width, the text is kept
		// whole.
		if (this.width > GameCanvas.width) {
			truncated = "";

			for (int i = 0; i < this.message.length() - 1; ++i) {
				truncated = new StringBuffer(String.valueOf(truncated)).append(this.message.substring(i, i + 1)).toString();
				if (Fonts.font.stringWidth(truncated) >= GameCanvas.width - 50) {
					this.message = new StringBuffer(String.valueOf(truncated)).append("...").toString();
					this.width = Fonts.font.stringWidth(this.message) + 30;
					break;
				}
			}
		} else if (!this.autoWidth) {
			// Without autoWidth, a message that fits still gets a box of screen width minus 30.
			this.width = GameCanvas.width - 30;
		}

		// Applies after truncation too, so no box is narrower than 110.
		if (this.width < 110) {
			this.width = 110;
		}

		// Example: a 240 screen without autoWidth gives width 210, panel.width 170 and panel.x of
		// centerX minus 85.
		this.panel.width = this.width - 40;
		this.panel.x = GameCanvas.centerX - this.panel.width / 2;
	}

	public final void show(String message, ActionListener okAction, int x, int y, boolean autoWidth) {
		this.autoWidth = autoWidth;
		this.panel.setTitle("");
		this.panel.setLeft(x);
		this.panel.setTop(y);
		this.message = message;
		this.okAction = okAction;
		this.closeAction = new CloseAction(this);
		this.closeButton = new MenuItem("\u0110\u00f3ng", this.closeAction);
		this.okButton = new MenuItem("Ok", this.okAction);
		this.itemList = this.panel.items;
		this.layout();
	}

	public final void paint(Graphics graphics) {
		GameCanvas.paintBackground(graphics);
		DrawUtil.drawPanel(graphics, GameCanvas.centerX - this.width / 2, GameCanvas.height - 90, this.width, 69);
		Fonts.font.drawString(graphics, this.message, GameCanvas.centerX, GameCanvas.height - 86, 2);
		this.panel.paint(graphics);
		super.paint(graphics);
	}

	public final void tick() {
	}

	public final void keyPressed(int keyCode) {
		boolean handled;
		if (handled = this.panel.handleKey(keyCode)) {
			GameCanvas.keyDown[5] = false;
		}

	}

	public final void update() {
		this.panel.update();
		super.tick();
	}
}
