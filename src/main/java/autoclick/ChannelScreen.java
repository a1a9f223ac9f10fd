/*
 * Shows the world chat log in a scrolling panel drawn over the current game state. reloadMessages
 * runs on each show: it wraps every message to the panel width and sums the wrapped lines, and
 * that total sets both the scroll limit and the range of selectedIndex. update turns drags and key
 * presses into a target scrollOffset and a selected line, then eases scrollPos toward that target.
 * paint draws the lines shifted by scrollPos, 15 pixels apart.
 */
package autoclick;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChannelScreen extends Screen
{
	private int scrollOffset;
	private int scrollPos;
	private int scrollVelocity;
	private int scrollDelta;
	private int maxScroll;
	public int selectedIndex;
	private Vector messages;
	private boolean dragging;
	private int dragStartY;
	public int totalLines;
	public static ChannelScreen instance;

	public ChannelScreen()
	{
		messages = new Vector();
		dragging = false;
		totalLines = 0;
		softButton = new Button("\u0110\u00f3ng", new CloseScreenAction(this));
	}

	@Override
	public final void onShow()
	{
		super.onShow();
		reloadMessages();
	}

	public final void reloadMessages()
	{
		messages = new Vector();
		totalLines = 0;

		for (int i = 0; i < GameWorld.worldChat.size(); ++i)
		{
			ChatMessage message = (ChatMessage) GameWorld.worldChat.elementAt(i);
			message.lines = GameFont.textFont.wrap(message.text, Game.screenWidth - 44);
			messages.addElement(message);
			totalLines += message.lines.length;
		}

		// The limit is content height minus the visible panel height, plus a 35 pixel margin: 20
		// lines on a 320 pixel screen give 300 - 260 + 35 = 75.
		maxScroll = totalLines * 15 - (Game.screenHeight - 60) + 35;
		if (maxScroll < 0)
		{
			maxScroll = 0;
		}

		scrollOffset = 0;
		scrollPos = 0;
	}

	@Override
	public final void paint(Graphics g)
	{
		Game.gameState.paint(g);
		DrawUtil.drawPanel(g, 20, 20, Game.screenWidth - 40, Game.screenHeight - 60);
		GameFont.titleFont.drawString(g, "K\u00eanh th\u1ebf gi\u1edbi", Game.screenWidth / 2, 26, 2);
		g.setClip(20, 46, Game.screenWidth - 40, Game.screenHeight - 90);
		g.translate(20, 47);
		g.translate(0, -scrollPos);
		if (messages.size() > 0)
		{
			// The highlight uses the same 15 pixel pitch and 2 pixel start as the text below, so
			// selectedIndex counts wrapped lines, not messages.
			DrawUtil.drawSelection(g, 4, selectedIndex * 15 + 2, Game.screenWidth - 49, 15);
		}

		int y = 2;

		for (int i = 0; i < messages.size(); ++i)
		{
			final ChatMessage message = (ChatMessage) messages.elementAt(i);

			for (int j = 0; j < message.lines.length; ++j)
			{
				GameFont.textFont.drawString(g, message.lines[j], 8, y, 0);
				y += 15;
			}
		}

		Game.paintOverlay(g);
		g.setClip(0, 0, Game.screenWidth, Game.screenHeight);
		super.paint(g);
	}

	@Override
	public final void update()
	{
		boolean scrolling = false;

		if (Game.isPointerInside(20, 20, Game.screenWidth - 40, Game.screenHeight - 60))
		{
			if (Game.pointerDragged)
			{
				if (!dragging)
				{
					dragStartY = scrollPos;
					dragging = true;
				}

				if (Math.abs(Game.pressY - Game.pointerY) != 0)
				{
					// The drag is measured from scrollPos as it was when the drag began, and
					// moving the pointer above the press point increases the offset.
					scrollOffset = dragStartY + (Game.pressY - Game.pointerY);
					if (scrollOffset < 0)
					{
						scrollOffset = 0;
					}

					if (scrollOffset > maxScroll)
					{
						scrollOffset = maxScroll;
					}
				}
			}

			if (Game.pointerReleased)
			{
				Game.pointerReleased = false;
				// Uses the drawn position, not the target offset. With no lines, the -1 from the
				// upper clamp is raised to 0.
				selectedIndex = (scrollPos + Game.pointerY - 47) / 15;
				if (selectedIndex > totalLines - 1)
				{
					selectedIndex = totalLines - 1;
				}

				if (selectedIndex < 0)
				{
					selectedIndex = 0;
				}

				dragging = false;
			}
		}

		// Key state 8 moves the selection one line down and key state 2 moves it one line up; each
		// flag is cleared so that one press moves only one line.
		if (Game.keyStates[8])
		{
			Game.keyStates[8] = false;
			selectedIndex++;
			if (selectedIndex > totalLines - 1)
			{
				selectedIndex = totalLines - 1;
			}

			scrolling = true;
		}
		else if (Game.keyStates[2])
		{
			Game.keyStates[2] = false;
			selectedIndex--;
			if (selectedIndex < 0)
			{
				selectedIndex = 0;
			}

			scrolling = true;
		}

		// ease the visible scroll position toward the target offset
		if (scrollPos != scrollOffset)
		{
			// Each step adds four times the remaining gap to a velocity, moves by velocity/16, and
			// keeps only the low four bits of velocity. From a gap of 100 this moves 25 and
			// carries 0; from the next gap of 75 it moves 18 and carries 12.
			scrollDelta = scrollOffset - scrollPos << 2;
			scrollVelocity += scrollDelta;
			scrollPos += scrollVelocity >> 4;
			scrollVelocity &= 15;
			if (scrollPos < 0)
			{
				scrollPos = 0;
			}

			if (scrollPos > maxScroll)
			{
				scrollPos = maxScroll;
			}
		}

		if (scrolling)
		{
			// Puts the selected line a fifth of the panel height below the top. This target is not
			// clamped, but scrollPos is clamped above, so near the start the view rests at 0.
			scrollOffset = selectedIndex * 15 - (Game.screenHeight - 60) / 5;
		}

		super.update();
	}

	@Override
	public final void onHide()
	{
		Game.gameState.onHide();
		super.onHide();
	}

	public static void cinitclone()
	{
	}

	public static void clears()
	{
		instance = null;
	}

	static
	{
		Static.regClass(21);
		cinitclone();
	}
}
