/*
 * Shows Battle.chatLines as a scrollable panel over the battle view. onShow rebuilds the
 * word-wrapped rows. Each wrapped row is 15 pixels high, and itemCount counts rows, not messages,
 * so selected is a row index. In update, a pointer drag sets scrollTarget, a tap selects a row,
 * and keys 8 and 2 step the selection. scrollY then eases toward scrollTarget, and paint shifts
 * content by -scrollY.
 */
package app.game3;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ScrollListScreen extends Screen
{
	public static ScrollListScreen instance;

	private int scrollTarget;

	private int scrollY;

	private int scrollVelocity;

	private int scrollDelta;

	private int maxScroll;

	public int selected;

	public int itemCount;

	private Vector lines = new Vector();

	private boolean dragging;

	private int dragStartY;

	public ScrollListScreen()
	{
		this.softKey = new MenuItem("Đóng", new BackToMenuAction(this));
	}

	public final void onShow()
	{
		super.onShow();
		this.buildLines();
	}

	public final void buildLines()
	{
		this.lines = new Vector();
		this.itemCount = 0;

		for (int i = 0; i < Battle.chatLines.size(); i++)
		{
			ChatLine cl;
			(cl = (ChatLine) Battle.chatLines.elementAt(i)).wrapped = Fonts.textFont.wrapText(cl.text,
																GameCanvas.width - 44);
			this.lines.addElement(cl);
			this.itemCount += cl.wrapped.length;
		}

		// The panel height is height - 60, plus a bottom margin. With 20 rows and height 320, the
		// result is 300 - 260 + 35 = 75. Content that fits gives a negative value, which is
		// clamped to 0.
		this.maxScroll = this.itemCount * 15 - (GameCanvas.height - 60) + 35;
		if (this.maxScroll < 0)
		{
			this.maxScroll = 0;
		}

		this.scrollTarget = 0;
		this.scrollY = 0;
	}

	public final void paint(Graphics g)
	{
		GameCanvas.battleView.paint(g);
		DrawUtil.drawPanel(g, 20, 20, GameCanvas.width - 40, GameCanvas.height - 60);
		Fonts.titleFont.drawString(g, "Kênh thế giới", GameCanvas.width / 2, 26, 2);
		g.setClip(20, 46, GameCanvas.width - 40, GameCanvas.height - 90);
		// Content starts at y 47, the same offset the tap handler subtracts from pointerY.
		g.translate(20, 46 + 1);
		g.translate(0, -this.scrollY);

		if (this.lines.size() > 0)
		{
			// The +2 matches the starting posY of the rows, so the highlight lines up with the
			// selected row.
			DrawUtil.drawHighlight(g, 4, this.selected * 15 + 2, GameCanvas.width - 49, 15);
		}

		int posY = 2;

		for (int i = 0; i < this.lines.size(); i++)
		{
			ChatLine cl = (ChatLine) this.lines.elementAt(i);

			for (int l = 0; l < cl.wrapped.length; l++)
			{
				Fonts.textFont.drawString(g, cl.wrapped[l], 8, posY, 0);
				posY += 15;
			}
		}

		GameCanvas.resetTranslate(g);
		g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
		super.paint(g);
	}

	public final void update()
	{
		boolean keyMove = false;

		if (GameCanvas.isPointerInside(20, 20, GameCanvas.width - 40, GameCanvas.height - 60))
		{
			if (GameCanvas.pointerDown)
			{
				if (!this.dragging)
				{
					// The scroll position is captured on the first held update, and later drag
					// distances are measured from it.
					this.dragStartY = this.scrollY;
					this.dragging = true;
				}

				if (Math.abs(GameCanvas.pressY - GameCanvas.pointerY) != 0)
				{
					// Dragging upward raises the target: with dragStartY 30, pressY 200 and
					// pointerY 170, the target is 60, clamped to the range 0 to maxScroll.
					this.scrollTarget = this.dragStartY + (GameCanvas.pressY - GameCanvas.pointerY);
					if (this.scrollTarget < 0)
					{
						this.scrollTarget = 0;
					}
					if (this.scrollTarget > this.maxScroll)
					{
						this.scrollTarget = this.maxScroll;
					}

				}
			}
			if (GameCanvas.pointerReleased)
			{
				GameCanvas.pointerReleased = false;

				// Subtracting 47 converts the pointer into content space. For example,
				// scrollY 30 and pointerY 92 give row (30 + 45) / 15 = 5. An empty list
				// clamps to 0.
				this.selected = (this.scrollY + GameCanvas.pointerY - 47) / 15;
				if (this.selected > this.itemCount - 1)
				{
					this.selected = this.itemCount - 1;
				}
				if (this.selected < 0)
				{
					this.selected = 0;
				}

				this.dragging = false;
			}
		}

		if (GameCanvas.keyPressed[8])
		{
			// The flag is cleared so that one key press moves the selection by one row.
			GameCanvas.keyPressed[8] = false;
			this.selected++;

			if (this.selected > this.itemCount - 1)
			{
				this.selected = this.itemCount - 1;
			}

			keyMove = true;
		}
		else if (GameCanvas.keyPressed[2])
		{
			GameCanvas.keyPressed[2] = false;
			this.selected--;
			if (this.selected < 0)
			{
				this.selected = 0;
			}
			keyMove = true;
		}

		if (this.scrollY != this.scrollTarget)
		{
			// Four times the remaining distance is added to velocity, scrollY moves by
			// velocity/16, and the low 4 bits carry over. From 0 toward 60 this gives +15, then
			// +11 with 4 carried, moving about a quarter of the gap per update.
			this.scrollDelta = this.scrollTarget - this.scrollY << 2;
			this.scrollVelocity += this.scrollDelta;
			this.scrollY += this.scrollVelocity >> 4;
			this.scrollVelocity &= 15;

			if (this.scrollY < 0)
			{
				this.scrollY = 0;
			}
			if (this.scrollY > this.maxScroll)
			{
				this.scrollY = this.maxScroll;
			}
		}

		if (keyMove)
		{
			// The selected row is placed a fifth of the panel height below the top. With selected
			// 10 and height 320, the target is 150 - 52 = 98. The target is not clamped here, but
			// scrollY is clamped when it eases.
			this.scrollTarget = this.selected * 15 - (GameCanvas.height - 60) / 5;
		}

		super.update();
	}

	public final void onHide()
	{
		// The battle view painted underneath is hidden along with this screen.
		GameCanvas.battleView.onHide();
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
