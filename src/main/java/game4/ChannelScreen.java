/*
 * Shows the world chat as a scrollable panel drawn over the running game state. enter rebuilds the
 * wrapped line list from Stage.chatMessages and the scroll bound; tick turns drags, taps and key
 * slots 8 and 2 into a selected line and a target scroll, then eases scrollY toward that target.
 * render draws the lines shifted up by scrollY. The selection and all scroll values count in
 * 15-pixel wrapped lines below a 47-pixel panel top, so all three methods must agree on those
 * sizes.
 */
package game4;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChannelScreen extends Screen {
	private int targetScroll;
	private int scrollY;
	private int scrollVel;
	private int scrollDelta;
	private int maxScroll;
	public int selected;
	public int totalLines;
	private Vector messages;
	private boolean wasDragging;
	private int dragStart;
	public static ChannelScreen instance;

	static { Static.regClass(21); cinitclone(); }

	public ChannelScreen()
	{
		messages = new Vector();
		softKey = new Button("Đóng",new CloseChatAction(this));
	}

	public final void enter() {
		super.enter();
		buildLines();
	}

	public final void buildLines()
	{
		messages = new Vector();
		totalLines = 0;
		for(int i = 0;i < Stage.chatMessages.size();i++)
		{
			ChatMessage msg=(ChatMessage)Stage.chatMessages.elementAt(i);
			msg.lines = Fonts.normal.wrap(msg.message, MainCanvas.width - 44);
			messages.addElement(msg);
			totalLines += msg.lines.length;
		}
		// Content height minus the visible panel height plus a 35-pixel margin; e.g. 20 lines on a
		// 320-pixel screen give 300 - 260 + 35 = 75.
		maxScroll = totalLines * 15 - (MainCanvas.height - 60) + 35;
		if(maxScroll < 0) maxScroll = 0;
		targetScroll = 0;
		scrollY = 0;
	}

	public final void render(Graphics g)
	{

		MainCanvas.gameState.render(g);
		Draw.drawPanel(g, 20, 20, MainCanvas.width - 40,MainCanvas.height - 60);
		Fonts.title.drawString(g, "Kênh thế giới", MainCanvas.width/2, 26, 2);
		g.setClip(20, 46, MainCanvas.width - 40, MainCanvas.height - 90);
		g.translate(20, 47);
		g.translate(0, -scrollY);
		if(messages.size() > 0)
		{
			// selected counts wrapped lines, not messages.
			Draw.drawHighlight(g, 4, 2 + selected * 15,MainCanvas.width - 49,15);
		}
		int y = 2;for(int i = 0;i < messages.size();i++)
		{
			ChatMessage msg = (ChatMessage)messages.elementAt(i);
			for(int j = 0;j < msg.lines.length;j++)
			{
				Fonts.normal.drawString(g, msg.lines[j], 8, y, 0);
				y += 15;
			}
		}
		MainCanvas.resetTranslate(g);

		g.setClip(0, 0, MainCanvas.width, MainCanvas.height);
		super.render(g);
	}

	public final void tick() {
		boolean moved = false;
		if(MainCanvas.isPointerIn(20, 20,MainCanvas.width - 40, MainCanvas.height - 60))
		{
			if(MainCanvas.pointerDown)
			{
				if(!wasDragging)
				{
					// The scroll position at press time anchors the drag, so the content follows
					// the pointer by the distance moved since the press.
					dragStart = scrollY;
					wasDragging = true;
				}
				if(Math.abs(MainCanvas.pressY - MainCanvas.pointerY) != 0)
				{
					targetScroll = dragStart + (MainCanvas.pressY - MainCanvas.pointerY);
					if(targetScroll < 0) targetScroll = 0;
					if(targetScroll > maxScroll) targetScroll = maxScroll;
				}
			}
			if(MainCanvas.pointerReleased)
			{
				MainCanvas.pointerReleased = false;
				// 47 undoes the panel offset used in render; e.g. scrollY 30, pointerY 107
				// selects (30+60)/15 = 6.
				selected = (scrollY + MainCanvas.pointerY - 47) / 15;
				if(selected > totalLines - 1) selected = totalLines - 1;
				if(selected < 0) selected = 0;
				wasDragging = false;
			}
		}
		if(MainCanvas.keys[8])
		{
			MainCanvas.keys[8] = false;
			selected++;
			// With no messages totalLines is 0 and this leaves selected at -1, but render draws no
			// highlight while the list is empty.
			if(selected > totalLines - 1) selected = totalLines - 1;
			moved = true;
		}
		else if(MainCanvas.keys[2])
		{
			MainCanvas.keys[2] = false;
			selected--;
			if(selected < 0) selected = 0;
			moved = true;
		}
		if(scrollY != targetScroll)
		{
			// Eases a quarter of the gap per tick in 1/16 fixed point: the gap times 4 is added to
			// scrollVel, its whole part (>> 4) moves scrollY and the low four bits carry over;
			// e.g. a gap of 100 moves 25, then the remaining 75 moves 18 with 12 carried.
			scrollDelta = targetScroll - scrollY << 2;
			scrollVel += scrollDelta;
			scrollY += scrollVel >> 4;
			scrollVel &= 15;
			if(scrollY < 0)scrollY = 0;
			if(scrollY > maxScroll) scrollY = maxScroll;
		}
		if(moved)
		{
			// Puts the selected line a fifth of the panel height below its top; targets outside
			// 0..maxScroll are only followed up to the clamps on scrollY.
			targetScroll = selected * 15 - (MainCanvas.height - 60) / 5;
		}
		super.tick();
	}

	public final void leave() {

		MainCanvas.gameState.leave();
		super.leave();
	}

	public static void cinitclone() { }
	public static void clears() { instance = null; }
}
