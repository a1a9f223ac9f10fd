/*
 * Shows a message line above a panel, with soft buttons Đóng, which runs a DialogCloseAction for
 * this dialog, and Ok, which runs the caller's action. show stores the text and actions, builds
 * both buttons and calls layout. layout sizes the box and positions the panel. paintDialog draws
 * the box, the text, the panel and the base-class buttons.
 */
package game.core;

import javax.microedition.lcdui.Graphics;

public final class MessageDialog extends BaseScreen {
	public Panel panel;
	private Action okAction;
	private Action closeAction;
	private int dialogWidth;
	private boolean fixedWidth;
	private String text;
	public MessageDialog() {
		this.fixedWidth = false;
		this.panel = new Panel();
		this.panel.anchor = 21;
		this.panel.y = GameCanvas.height - 56;
		this.panel.visible = true;
	}

	public final void layout() {
		this.panel.y = GameCanvas.height - 56;
		// The box is the text width plus 30 pixels.
		this.dialogWidth = Assets.font.stringWidth(this.text) + 30;
		if (this.dialogWidth > GameCanvas.width) {
			String s = "";

			// Text wider than the screen is cut at the first prefix that reaches the screen width
			// minus 50, and "..." is added; on a 240-pixel screen, the cut comes once the prefix
			// is 190 pixels wide.
			for(int i = 0; i < this.text.length() - 1; ++i) {
				s = new StringBuffer(String.valueOf(s)).append(this.text.substring(i, i + 1)).toString();
				if (Assets.font.stringWidth(s) >= GameCanvas.width - 50) {
					this.text = new StringBuffer(String.valueOf(s)).append("...").toString();
					this.dialogWidth = Assets.font.stringWidth(this.text) + 30;
					break;
				}
			}
		} else if (!this.fixedWidth) {
			// Text that fits spans the screen minus 30 unless the caller asked for a fixed width;
			// the 110 minimum below applies in every case.
			this.dialogWidth = GameCanvas.width - 30;
		}

		if (this.dialogWidth < 110) {
			this.dialogWidth = 110;
		}

		// Panel height follows the box width, and the panel is centred by that value: a width of
		// 110 gives 70 and an x of centerX minus 35.
		this.panel.height = this.dialogWidth - 40;
		this.panel.x = GameCanvas.centerX - this.panel.height / 2;
	}

	public final void handleDialogButtons() {
		
	}

	public final void show(String message, Action action, int width, int height, boolean fixed) {
		this.fixedWidth = fixed;
		this.panel.setText("");
		this.panel.setWidth(width);
		this.panel.setHeight(height);
		this.text = message;
		this.okAction = action;
		this.closeAction = new DialogCloseAction(this);
		this.leftButton = new SoftButton("Đóng", this.closeAction);
		this.rightButton = new SoftButton("Ok", this.okAction);
		this.focus = this.panel.focused;
		this.layout();
	}

	public final void paintDialog(Graphics g) {
		GameCanvas.paintBackground(g);
		GameUtil.fillRect(g, GameCanvas.centerX - this.dialogWidth / 2, GameCanvas.height - 90, this.dialogWidth, 69);
		Assets.font.drawString(g, this.text, GameCanvas.centerX, GameCanvas.height - 86, 2);
		this.panel.paint(g);
		super.paintDialog(g);
	}

	public final void onKey(int keyCode) {
		boolean handled = this.panel.handleKey(keyCode);
		if (handled) {
			// A key the panel handled also clears key slot 5.
			GameCanvas.keys[5] = false;
		}
	}

	public final void tick() {
		this.panel.tick();
		super.handleDialogButtons();
	}
}
