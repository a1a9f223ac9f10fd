/*
 * Shows the world chat channel as a scrollable list of wrapped message lines, drawn over the game
 * view in a panel with a close button. update rebuilds the list from Battle.channels each tick.
 * handleInput turns drags and key presses into a selected line and a scroll target, and the drawn
 * offset eases toward that target. Selection and scrolling count wrapped lines of 15 pixels each,
 * not messages.
 */
package app.game10;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class WorldChannelScreen extends Screen
{

	public static void cinitclone(){
	};

	/**
	 * scrollTarget is where scrolling should end and scrollOffset is the position drawn.
	 * scrollVelocity carries the fractional remainder between easing steps.
	 */
	private int scrollTarget;

	private int scrollOffset;

	private int scrollVelocity;

	private int scrollDelta;

	private int maxScroll;

	/**
	 * Index of a wrapped line, not of a message, because render highlights rows line by line.
	 */
	public int selectedIndex;

	public int totalLines;

	private Vector entries;

	public static WorldChannelScreen instance;

	private boolean dragging;

	private int dragStart;

	public void reloadEntries() {
		this.entries = new Vector();
		this.totalLines = 0;
		int i = 0;
		while (i < Battle.channels.size()) {
			ChatMessage chat = (ChatMessage)Battle.channels.elementAt(i);
			chat.lines = Fonts.textRenderer.wrap(chat.message,GameMain.screenWidth - 44);
			this.entries.addElement(chat);
			this.totalLines += chat.lines.length;
			i++;
		}
		// Content height plus 35, minus the panel height. For example, 30 lines on a 320-pixel
		// screen give 450 - 260 + 35 = 225.
		this.maxScroll = this.totalLines * 15 - (GameMain.screenHeight - 60) + 35;
		if (this.maxScroll < 0) {
			this.maxScroll = 0;
		}
		// Because update calls this on every tick, both scroll values return to the top each time
		// it runs.
		this.scrollTarget = 0;
		this.scrollOffset = 0;
	}

	public WorldChannelScreen(){
		this.entries = new Vector();
		closeButton = new Button(
				"Đóng",new ClickListener(this) { 

					public void onConfirm() {
						((WorldChannelScreen)this.owner).close();
					}
				
				});
	}

	public void render(Graphics g) {
		GameMain.gameState.render(g);

		Draw.drawPanel(g,20,20,GameMain.screenWidth - 40,GameMain.screenHeight - 60);

		Fonts.font.draw(g,"Kênh thế giới",GameMain.screenWidth / 2,26,2);

		// Clips to the list area below the title and moves the origin to its top left, then up by
		// the scroll offset, so rows are laid out in list coordinates.
		g.setClip(20,46,GameMain.screenWidth - 40,GameMain.screenHeight - 90);
		g.translate(20,47);

		g.translate(0,-this.scrollOffset);

		if (this.entries.size() > 0) {
			Draw.drawHighlight(g,4,this.selectedIndex * 15 + 2,GameMain.screenWidth - 49,15);
		}

		int y = 2;
		int idx = 0;
		while (idx < this.entries.size()) {
			ChatMessage entry = (ChatMessage)this.entries.elementAt(idx);
			int li = 0;
			while (li < entry.lines.length) {
				Fonts.textRenderer.draw(g,entry.lines[li],8,y,0);
				y += 15;
				li++;
			}
			idx++;
		}

		// Restores the full-screen origin and clip before the base class draws, so its drawing is
		// not shifted or cut.
		GameMain.resetTranslate(g);
		g.setClip(0,0,GameMain.screenWidth,GameMain.screenHeight);
		super.render(g);


	}

	public void handleInput() {
		boolean scrolled = false;
		if (GameMain.isInside(20,20,GameMain.screenWidth - 40,GameMain.screenHeight - 60)) {
			if (GameMain.pointerDown) {
				if (!this.dragging) {
					// The offset at the start of the drag is saved once, so the target follows the
					// pointer's total movement since the press rather than its last step. Moving
					// the pointer up scrolls the list down.
					this.dragStart = this.scrollOffset;
					this.dragging = true;
				}
				int delta = GameMain.pointerStartY - GameMain.pointerY;
				if (Math.abs(delta) != 0) {
					this.scrollTarget = this.dragStart + delta;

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
				// This turns the pointer position into a line index in list coordinates, measured
				// from the list top at 46 and the drawn scroll offset. For example, offset 0 and
				// the pointer at y 77 give (0 + 77 - 47) / 15 = 2.
				this.selectedIndex = (this.scrollOffset + GameMain.pointerY - 46 - 1) / 15;
				// The upper clamp runs first, so with no lines it gives -1 and the lower clamp
				// then yields 0.
				if (this.selectedIndex > (this.totalLines - 1)) {
					this.selectedIndex = this.totalLines - 1;
				}
				if (this.selectedIndex < 0) {
					this.selectedIndex = 0;
				}
				this.dragging = false;
			}

		}
		// Clearing the flag consumes the press, so each press moves the selection by only one
		// line.
		if (GameMain.keyPressed[8]) {
			GameMain.keyPressed[8] = false;
			this.selectedIndex++;
			if (this.selectedIndex > (this.totalLines - 1)) {
				this.selectedIndex = this.totalLines - 1;
			}
			scrolled = true;
		} else if (GameMain.keyPressed[2]) {
			GameMain.keyPressed[2] = false;
			this.selectedIndex--;
			if (this.selectedIndex < 0) {
				this.selectedIndex = 0;
			}
			scrolled = true;
		}
		// ease the offset toward the target, keeping a 4-bit fractional remainder
		if (this.scrollOffset != this.scrollTarget) {
			// Each step covers about a quarter of the remaining gap. From 0 toward 100, 400 >> 4
			// moves 25 with remainder 0; then the gap of 75 gives 300, a move of 18 with 12 kept.
			// For a negative velocity the shift rounds down and the mask keeps 0 to 15, so -20
			// moves -2 and keeps 12.
			this.scrollDelta = this.scrollTarget - this.scrollOffset << 2;
			this.scrollVelocity += this.scrollDelta;
			this.scrollOffset += this.scrollVelocity >> 4;
			this.scrollVelocity &= 0xf;
			if (this.scrollOffset < 0) {
				this.scrollOffset = 0;
			}
			if (this.scrollOffset > this.maxScroll) {
				this.scrollOffset = this.maxScroll;
			}
		}

		if (scrolled) {
			this.scrollTarget = this.selectedIndex * 15 - ((GameMain.screenHeight - 60) / 5);
		}

		super.handleInput();
	}

	public void update() {
		super.update();
		// Rebuilding every tick picks up new channel messages and rewraps them to the current
		// screen width.
		reloadEntries();
	}

	public void onLeave() {
		// Lets the underlying game view handle leaving before the base screen does.
		GameMain.gameState.onLeave();
		super.onLeave();
	}
	public static void clears() {
		WorldChannelScreen.instance = null;
	}
	static{
		// Registers the class under id 21 when it is first loaded.
		Static.regClass(21);
		cinitclone();
	}

}
