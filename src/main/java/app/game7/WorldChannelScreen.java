/*
 * Shows the world chat over the game screen as a scrollable panel of 15-pixel text rows with one
 * highlighted row. buildLines wraps every message and works out maxScroll whenever the screen
 * opens. update turns drags and up/down keys into scrollTarget and selected, then eases scrollY
 * toward scrollTarget. drawScreen draws the rows offset by scrollY inside a clip.
 */
package app.game7;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class WorldChannelScreen extends Screen {

	public static WorldChannelScreen instance;
	private int scrollTarget;
	private int scrollY;
	private int scrollVel;
	private int scrollDelta;
	private int maxScroll;
	public int selected;
	public int totalLines;
	private Vector lines = new Vector();
	private boolean dragging;
	private int dragStartY;

	static {
		Static.regClass(21);
		cinitclone();
	}

	public final void onOpen() {
		super.onOpen();
		buildLines();
	}

	public final void buildLines() {
		lines = new Vector();
		totalLines = 0;
		for (int i = 0; i < GameWorld.worldChat.size(); ++i) {
			ChatMessage message = (ChatMessage) GameWorld.worldChat.elementAt(i);
			// This writes the wrapped rows into the shared ChatMessage objects, and lines keeps
			// those same objects.
			message.lines = Fonts.smallFont.wrapText(message.text, GameMain.width - 44);
			lines.addElement(message);
			totalLines += message.lines.length;
		}
		// For example, with 30 rows and height 320, maxScroll is 450 - 260 + 35 = 225.
		maxScroll = totalLines * 15 - (GameMain.height - 60) + 35;
		if (maxScroll < 0) {
			maxScroll = 0;
		}

		scrollTarget = 0;
		scrollY = 0;
	}

	public WorldChannelScreen() {
		closeButton = new Button("Đóng", new LeaveScreenAction(this));
	}

	public final void drawScreen(Graphics g) {
		GameMain.gameState.drawScreen(g);
		DrawUtil.drawPanel(g, 20, 20, GameMain.width - 40, GameMain.height - 60);
		Fonts.font.drawString(g, "Kênh thế giới", GameMain.width / 2, 26, 2);
		g.setClip(20, 46, GameMain.width - 40, GameMain.height - 90);
		g.translate(20, 47);
		g.translate(0, -scrollY);
		if (lines.size() > 0) {
			// selected counts wrapped lines, not messages.
			DrawUtil.drawHighlight(g, 4, selected * 15 + 2, GameMain.width - 49, 15);
		}

		int y = 2;
		for (int i = 0; i < lines.size(); ++i) {
			ChatMessage message = (ChatMessage) lines.elementAt(i);
			for (int j = 0; j < message.lines.length; ++j) {
				Fonts.smallFont.drawString(g, message.lines[j], 8, y, 0);
				y += 15;
			}
		}

		GameMain.drawOverlay(g);
		g.setClip(0, 0, GameMain.width, GameMain.height);
		super.drawScreen(g);
	}

	public final void update() {
		boolean keyMoved = false;
		if (GameMain.isInside(20, 20, GameMain.width - 40, GameMain.height - 60)) {
			if (GameMain.pointerHeld) {
				if (!dragging) {
					dragStartY = scrollY;
					dragging = true;
				}
				if (Math.abs(GameMain.pressY - GameMain.pointerY) != 0) {
					// The offset comes from the scroll position when the drag began: starting at
					// 30 and dragging from y 200 up to 150 gives a target of 80.
					scrollTarget = dragStartY + (GameMain.pressY - GameMain.pointerY);
					if (scrollTarget < 0) {
						scrollTarget = 0;
					}
					if (scrollTarget > maxScroll) {
						scrollTarget = maxScroll;
					}
				}
			}
			if (GameMain.pointerReleased) {
				GameMain.pointerReleased = false;
				// This maps the press point to a row: scrollY 30 and pointerY 92 give
				// (30+45)/15 = 5. With no lines, it clamps to -1 and then to 0.
				selected = (scrollY + GameMain.pointerY - 47) / 15;
				if (selected > totalLines - 1) {
					selected = totalLines - 1;
				}
				if (selected < 0) {
					selected = 0;
				}
				dragging = false;
			}
		}
		if (GameMain.keys[8]) {
			GameMain.keys[8] = false;
			++selected;
			if (selected > totalLines - 1) {
				selected = totalLines - 1;
			}
			keyMoved = true;
		} else if (GameMain.keys[2]) {
			GameMain.keys[2] = false;
			--selected;
			if (selected < 0) {
				selected = 0;
			}
			keyMoved = true;
		}
		if (scrollY != scrollTarget) {
			// Each step moves about a quarter of the remaining gap, and the low 4 bits of
			// scrollVel carry over. From 0 to 100: delta 400 moves 25 and keeps 0; next, delta 300
			// moves 18 and keeps 12.
			scrollDelta = scrollTarget - scrollY << 2;
			scrollVel += scrollDelta;
			scrollY += scrollVel >> 4;
			scrollVel &= 15;
			if (scrollY < 0) {
				scrollY = 0;
			}
			if (scrollY > maxScroll) {
				scrollY = maxScroll;
			}
		}
		// This runs after the easing step, so scrolling that a key causes begins on the next
		// update.
		if (keyMoved) {
			scrollTarget = selected * 15 - (GameMain.height - 60) / 5;
		}
		super.update();
	}

	public final void onLeave() {
		GameMain.gameState.onLeave();
		super.onLeave();
	}

	public static void cinitclone() {
	}

	public static void clears() {
		instance = null;
	}

}
