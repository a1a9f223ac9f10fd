/*
 * Shows the world chat log in a scrollable panel drawn over the game scene. onShow rebuilds the
 * list by wrapping each chat message into 15-pixel rows and computing maxScroll. handleInput turns
 * pointer drags and up/down keys into a selected row and a scroll target, then eases scrollPos
 * toward that target. paint draws the rows inside a clip, shifted up by scrollPos. selected counts
 * wrapped rows, not messages.
 */
package game7;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class WorldChannelScreen extends Screen {
	public static WorldChannelScreen instance;
	private Vector list = new Vector();
	public int selected;
	private int scrollTarget;
	private int scrollPos;
	private int scrollVel;
	public int lineCount;
	private int maxScroll;
	private boolean dragging;
	private int dragStartPos;

	public final void loadChannels() {
		this.list = new Vector();
		this.lineCount = 0;

		int i;
		ChatLine line;
		for (i = 0; i < GameState.worldChat.size(); ++i) {
			(line = (ChatLine) GameState.worldChat.elementAt(i)).lines = Assets.smallFont.wrap(line.text,
					GameMain.screenWidth - 44);
			this.list.addElement(line);
			this.lineCount += line.lines.length;
		}

		// Content height minus visible height, plus 35 px of slack. E.g. 20 rows on a 320-high
		// screen gives 300 - 260 + 35 = 75. The result is clamped to 0 when everything fits.
		this.maxScroll = (this.lineCount * 15) - (GameMain.screenHeight - 60) + 35;
		if (this.maxScroll < 0) {
			this.maxScroll = 0;
		}

		this.scrollTarget = 0;
		this.scrollPos = 0;
	}

	public WorldChannelScreen() {
		this.softKey = new Button("Đóng", new WorldChannelCloseAction(this));
	}

	public final void paint(Graphics g) {
		GameMain.scene.paint(g);
		Draw.drawPanel(g, 20, 20, GameMain.screenWidth - 40, GameMain.screenHeight - 60);
		Assets.font.drawString(g, "Kênh thế giới", GameMain.screenWidth / 2, 26, 2);
		// Clipping keeps rows inside the list area below the title, and the translations make row
		// y values relative to the list top and the scroll position.
		g.setClip(20, 46, GameMain.screenWidth - 40, GameMain.screenHeight - 90);
		g.translate(20, 47);
		g.translate(0, -this.scrollPos);
		if (this.list.size() > 0) {
			// The highlight is placed by row index, using the same 15 px pitch and 2 px start as
			// the text below.
			Draw.drawHighlight(g, 4, (this.selected * 15) + 2, GameMain.screenWidth - 49, 15);
		}

		int y = 2;

		for (int i = 0; i < this.list.size(); ++i) {
			ChatLine line = (ChatLine) this.list.elementAt(i);

			for (int j = 0; j < line.lines.length; ++j) {
				Assets.smallFont.drawString(g, line.lines[j], 8, y, 0);
				y += 15;
			}
		}

		// The translation and clip must be reset before super.paint, so the soft key is drawn in
		// screen coordinates.
		GameMain.resetTranslate(g);
		g.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);
		super.paint(g);
	}

	public final void handleInput() {
		boolean changeSelected = false;
		int raw;
		if (GameMain.isPointerIn(20, 20, GameMain.screenWidth - 40, GameMain.screenHeight - 60)) {
			if (GameMain.pointerDown) {
				if (!this.dragging) {
					this.dragStartPos = this.scrollPos;
					this.dragging = true;
				}

				if (Math.abs(GameMain.pressY - GameMain.pointerY) != 0) {
					// The list follows the pointer: the press-to-current offset is added to the
					// scroll position captured when the drag began, then clamped to 0..maxScroll.
					this.scrollTarget = this.dragStartPos + (GameMain.pressY - GameMain.pointerY);
					if (this.scrollTarget < 0) {
						this.scrollTarget = 0;
					}

					if (this.scrollTarget > this.maxScroll) {
						this.scrollTarget = this.maxScroll;
					}
				}
			}

			if (GameMain.pointerReleased) {
				GameMain.pointerReleased = false;
				// Maps the release point to a row. With scrollPos 30 and pointerY 107: (30 + 60)
				// / 15 = row 6.
				this.selected = (this.scrollPos + GameMain.pointerY - 47) / 15;
				// With no lines, lineCount - 1 is -1, and the next check raises selected back to
				// 0.
				if (this.selected > this.lineCount - 1) {
					this.selected = this.lineCount - 1;
				}

				if (this.selected < 0) {
					this.selected = 0;
				}

				this.dragging = false;
			}
		}

		// Key 8 moves the selection down one row and key 2 moves it up, each clamped to the list.
		if (GameMain.keys[8]) {
			GameMain.keys[8] = false;
			++this.selected;
			if (this.selected > this.lineCount - 1) {
				this.selected = this.lineCount - 1;
			}

			changeSelected = true;
		} else if (GameMain.keys[2]) {
			GameMain.keys[2] = false;
			--this.selected;
			if (this.selected < 0) {
				this.selected = 0;
			}

			changeSelected = true;
		}

		// ease the scroll position toward the target in 1/16 steps
		if (this.scrollPos != this.scrollTarget) {
			// Adds a quarter of the gap, in 1/16 px units, to scrollVel, moves by the whole pixels
			// and keeps the low 4 bits. E.g. a gap of 40 from rest gives 160, so scrollPos moves
			// 10 px this call.
			raw = (this.scrollTarget - this.scrollPos) << 2;
			this.scrollVel += raw;
			this.scrollPos += this.scrollVel >> 4;
			this.scrollVel &= 15;
			if (this.scrollPos < 0) {
				this.scrollPos = 0;
			}

			if (this.scrollPos > this.maxScroll) {
				this.scrollPos = this.maxScroll;
			}
		}

		if (changeSelected) {
			// After a key move, the target puts the selected row a fifth of the panel height below
			// the top; scrollPos is clamped to 0..maxScroll as it eases there.
			this.scrollTarget = (this.selected * 15) - ((GameMain.screenHeight - 60) / 5);
		}

		super.handleInput();
	}

	public final void onHide() {
		GameMain.scene.onHide();
		super.onHide();
	}

	public static void cinitclone() {
	}

	public static void clears() {
		instance = null;
	}

	public final void onShow() {
		super.onShow();
		// Reloading on each show picks up chat that arrived while the screen was hidden, and
		// scrolls back to the top.
		this.loadChannels();
	}

	static {
		Static.regClass(21);
		cinitclone();
	}
}
