/*
 * Shows a message box near the bottom of the screen, with an InputPanel below it, a close soft
 * button and an Ok button that runs the caller's callback. show must run before paint or update,
 * because it sets the text and buttons and then calls updateLayout. updateLayout sizes the box
 * from the measured text and shortens text that is too wide. On each update the panel handles a
 * tap before the base class handles the soft buttons.
 */
package app.game9;

import javax.microedition.lcdui.Graphics;

public final class MessageDialog extends DialogBase {

	private String text;
	public InputPanel panel;
	private int width;
	private boolean fixedWidth = false;
	private ActionHandler confirmListener;
	private ActionHandler closeListener;

	public MessageDialog() {
		this.panel = new InputPanel();
		this.panel.style = 21;
		this.panel.top = MainCanvas.screenHeight - 56;
		this.panel.visible = true;
	}

	public final void updateLayout() {
		this.panel.top = MainCanvas.screenHeight - 56;
		// The box is the text width plus 30 pixels; for example, a 100-pixel text gives 130.
		this.width = FontHelper.font.measure(this.text) + 30;
		String substr;
		int i;
		// Text that is too wide is cut at the first prefix that measures at least screenWidth -
		// 50, and "..." is appended. The final character is never tried, so if no shorter prefix
		// reaches that limit, the text and width stay as measured.
		if(this.width > MainCanvas.screenWidth) {
			substr = "";

			// Cut the text at the first prefix that no longer fits and append an ellipsis.
			for(i = 0; i < this.text.length()-1; ++i) {
				substr = new StringBuffer(String.valueOf(substr)).append(this.text.substring(i, i + 1)).toString();
				if(FontHelper.font.measure(substr) >= MainCanvas.screenWidth - 50) {
					this.text = new StringBuffer(String.valueOf(substr)).append("...").toString();
					this.width = FontHelper.font.measure(this.text) + 30;
					break;
				}
			}
		} else if(!this.fixedWidth) {
			this.width = MainCanvas.screenWidth - 30;
		}

		// For example, a width of 110 gives panel height 70, with the panel's left edge at centerX
		// - 35.
		if(this.width < 110) {
			this.width = 110;
		}

		this.panel.height = this.width-40;
		this.panel.left = MainCanvas.centerX - this.panel.height / 2;
	}

	public final void show(String message, ActionHandler callback, int columns, int rows, boolean fixedWidth) {
		this.fixedWidth = fixedWidth;
		this.panel.setTitle("");
		this.panel.setColumns(columns);
		this.panel.setRows(rows);

		this.text = message;
		this.confirmListener = callback;
		this.closeListener = new DialogCloseAction(this);
		this.leftButton = new SoftButton("Đóng", this.closeListener);
		this.rightButton = new SoftButton("Ok", this.confirmListener);
		// The panel width is copied before layout, so a later change to the panel does not reach
		// panelWidth.
		this.panelWidth = this.panel.width;
		this.updateLayout();
	}

	/**
	 * Empty, so calling handleButtons on this dialog does nothing. update reaches the inherited
	 * version directly through super.
	 */
	public final void handleButtons() {
	}

	public final void paint(Graphics g) {
		MainCanvas.paintBackground(g);
		DrawUtil.drawPanel(g, MainCanvas.centerX - this.width / 2, MainCanvas.screenHeight - 90, this.width, 69);
		FontHelper.font.draw(g, this.text, MainCanvas.centerX, MainCanvas.screenHeight - 86, 2);
		this.panel.paint(g);
		super.paint(g);
	}

	public final void handleKey(int keyCode) {
		boolean handled;
		// When the panel uses the key, keyHeld[5] is cleared.
		if(handled = this.panel.handleKey(keyCode)) {
			MainCanvas.keyHeld[5] = false;
		}

	}

	public final void update() {
		this.panel.handleTap();
		super.handleButtons();
	}
}
