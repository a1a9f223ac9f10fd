/*
 * Bottom-of-screen message box. open stores the text and OK listener, builds OK and Close buttons,
 * copies the panel's content height and lays out. layout shortens long text and sizes the box and
 * panel. paint draws background, box, text, panel, then the inherited screen drawing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Hộp thoại thông báo với nút Đóng và Ok
 * 
 */
public final class MessageDialog
		extends
			Screen {

	public InputField panel;

	private ActionListener okListener;

	private ActionListener closeListener;

	private String text;

	private int width;

	private boolean fixedWidth = false;


	public MessageDialog() {
		this.panel = new InputField();
		this.panel.align = 21;
		this.panel.y = (GameMain.height - 56);
		this.panel.visible = true;
	}

	public final void layout() {
		this.panel.y = (GameMain.height - 56);
		// Example: screen 176, text 200 px wide gives 230, too wide, so characters go into prefix
		// until it reaches 126 px; text becomes prefix plus ... and stays shortened.
		this.width = (TextRenderer.font.width(this.text) + 30);
		if (this.width > GameMain.width) {
			String prefix = "";
			for (int i = 0; i < this.text.length() - 1; i++) {
				prefix = prefix + this.text.substring(i, i + 1);
				if (TextRenderer.font.width(prefix) < GameMain.width - 50) {
					continue;
				}
				this.text = (prefix + "...");
				this.width = (TextRenderer.font.width(this.text) + 30);
				break;
			}
		} else if (!this.fixedWidth) {
			// Short text: unless fixedWidth, the box spans screen width minus 30; with it, text
			// width plus 30 is kept.
			this.width = (GameMain.width - 30);
		}
		if (this.width < 110) {
			this.width = 110;
		}
		// The panel is 40 px narrower than the box, after the 110 px minimum, and centred.
		this.panel.width = (this.width - 40);
		this.panel.x = (GameMain.centerX - this.panel.width / 2);
	}

	public final void open(String text, ActionListener okListener, int offsetX, int offsetY,
			boolean fixedWidth) {
		this.fixedWidth = fixedWidth;
		this.panel.setTitle("");
		this.panel.setOffsetX(offsetX);
		this.panel.setOffsetY(offsetY);
		this.text = text;
		this.okListener = okListener;
		this.closeListener = new CloseDialogListener(this);
		this.closeButton = new Button("Đóng", this.closeListener);
		this.okButton = new Button("Ok", this.okListener);
		this.contentHeight = this.panel.contentHeight;
		layout();
	}

	public final void paint(Graphics graphics) {
		GameMain.drawBackground(graphics);
		Utils.drawBox(graphics, GameMain.centerX - this.width / 2, GameMain.height - 90, this.width, 69);

		TextRenderer.font.drawString(graphics, this.text, GameMain.centerX, GameMain.height - 86, 2);

		this.panel.paint(graphics);

		super.paint(graphics);
	}

	public final void handleKey(int key) {
		boolean handled;
		// A key consumed by the panel also clears keyState[5].
		if (handled = this.panel.handleKey(key))
			GameMain.keyState[5] = false;
	}

	public final void tick() {
		this.panel.update();
		// Runs the base handleButtons every tick; this class's own handleButtons override is empty.
		super.handleButtons();
	}

	public final void handleButtons() {
	}
}
