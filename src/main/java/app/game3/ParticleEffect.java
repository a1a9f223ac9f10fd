/*
 * Runs a short particle burst in one of two modes picked at construction. Mode 0 loads its own
 * sheet and throws 7 to 14 particles upward. Mode 1 shares two static sheets across instances and
 * spawns 8 to 12 particles. Each update moves the particles, adds downward speed, and sets
 * finished once timer reaches lifetime. Paint draws each particle's frame row from the sheet
 * column frameColumn. A failed image load is ignored, and painting then skips the missing image.
 */
package app.game3;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ParticleEffect extends EffectBase
{
	private int timer = -1;

	private int mode;

	private int baseX, baseY;

	private int lifetime;

	private int elapsed;

	private int delay;

	private Image image;

	private Vector leaves = new Vector();

	int frameColumn;

	private Vector sparks = new Vector();

	private static Image sparkImage;

	private static Image leafImage;

	public ParticleEffect(int mode, int x, int y)
	{
		this.mode = mode;
		baseX = x;
		baseY = y;

		switch (mode)
		{
		case 0:
			// The image is a per-instance field, so each mode-0 effect loads the sheet itself.
			if (image == null)
			{
				try
				{
					image = Image.createImage("/f/2.png");
				}
				catch (Exception e)
				{
				}
			}
			lifetime = DrawUtil.randomBetween(11, 15);
			int count = DrawUtil.randomBetween(7, 14);

			for (int i = 0; i < count; i++)
			{
				Particle p;
				(p = new Particle()).x = x + DrawUtil.randomSpread(5);
				p.y = y + DrawUtil.randomSpread(7);
				p.frame = DrawUtil.randomIndex(4);
				p.kind = (byte) DrawUtil.randomIndex(2);
				// The starting vy is between -9 and -6, and update adds 1 each tick, so it turns
				// positive after 6 to 9 ticks.
				p.vy = -DrawUtil.randomBetween(6, 9);
				p.vx = DrawUtil.randomBetween(1, 4);

				// Even-indexed particles flip vx, so the burst spreads both left and right.
				if (i % 2 == 0)
				{
					p.vx = -p.vx;
				}

				leaves.addElement(p);
			}
			break;

		case 1:
			initParticles();
		}
	}

	// Frame rows past the fourth fall back to the fourth; the region is always drawn untransformed and centred.
	private static void drawFrame(Image image, int index, int x, int y, int transform, int anchor, Graphics g, int column,
									int frameH, int frameCount, int frameW)
	{
		if (image != null)
		{
			int imgY = index * frameH;
			// Negative rows also fall back to the fourth row.
			if (imgY > frameH * 3 || imgY < 0)
			{
				imgY = frameH * 3;
			}
			g.drawRegion(image, column * frameW, imgY, frameW, frameH, 0, x, y, 3);
		}
	}

	public final void paint(Graphics g)
	{
		switch (mode)
		{
		case 0:
			if (delay > 0)
			{
				return;
			}
			for (int i = 0; i < leaves.size(); i++)
			{
				Particle p = (Particle) leaves.elementAt(i);
				// This threshold is two thirds of lifetime: with lifetime 14, it is 14/3 = 4
				// shifted left once, giving 8. From timer 8 on, particles on frame 0 switch to row
				// 3.
				if (timer < (lifetime / 3 << 1))
				{
					if (image == null)
					{
						continue;
					}
					drawFrame(image, p.frame, p.x, p.y, 0, 3, g, frameColumn, 7, 4, 7);
					continue;
				}
				if (image == null)
				{
					continue;
				}
				drawFrame(image, (p.frame == 0) ? 3 : p.frame, p.x, p.y, 0, 3, g, frameColumn, 7, 4, 7);
			}
			break;

		case 1:
			if (delay > 0)
			{
				return;
			}
			for (int i = 0; i < sparks.size(); i++)
			{
				Particle p;
				if ((p = (Particle) sparks.elementAt(i)).kind != 0)
				{
					drawFrame(sparkImage, p.frame, p.x, p.y, 0, 3, g, frameColumn, 5, 4, 5);
					continue;
				}
				drawFrame(leafImage, p.frame, p.x, p.y, 0, 3, g, frameColumn, 9, 4, 9);
			}
		}
	}

	public final void update()
	{
		switch (mode)
		{
		case 0:
			if (delay > 0)
			{
				return;
			}
			timer++;
			for (int i = 0; i < leaves.size(); i++)
			{
				Particle p;
				(p = (Particle) leaves.elementAt(i)).move();
				p.vy++;
			}
			// Timer starts at -1, so the effect finishes after lifetime + 1 updates.
			if (timer >= lifetime)
			{
				this.finished = true;
			}
			break;

		case 1:
			// Only mode 1 counts delay down, and it draws nothing until delay reaches 0.
			if (delay > 0)
			{
				delay--;
				return;
			}
			timer++;
			elapsed++;
			for (int i = 0; i < sparks.size(); i++)
			{
				Particle p;
				// Downward speed is added only on updates where the particle's age is even, which
				// gives sparks a gentler fall than mode 0.
				if ((p = (Particle) sparks.elementAt(i)).age % 2 == 0)
				{
					p.vy++;
				}
				p.move();
			}
			if (timer >= lifetime)
			{
				this.finished = true;
			}
		}
	}

	private void initParticles()
	{
		lifetime = DrawUtil.randomBetween(12, 18);
		// Both sheets load inside one try, and only leafImage is tested. If the second load fails,
		// sparkImage stays set and the next effect tries both loads again.
		if (leafImage == null)
		{
			try
			{
				sparkImage = Image.createImage("/f/1.png");
				leafImage = Image.createImage("/f/0.png");
			}
			catch (Exception e)
			{
			}
		}
		int count = DrawUtil.randomBetween(8, 12);

		for (int i = 0; i < count; i++)
		{
			Particle p = new Particle();
			p.x = baseX + DrawUtil.randomSpread(3);
			p.y = baseY + DrawUtil.randomSpread(5);
			p.frame = DrawUtil.randomIndex(4);
			// Kind 0 is drawn from leafImage with 9-pixel frames, and any other kind from
			// sparkImage with 5-pixel frames.
			p.kind = (byte) DrawUtil.randomIndex(3);
			p.vy = DrawUtil.randomRange(1, 4) - 5;
			p.vx = DrawUtil.randomIndex(6);

			if (i % 2 == 0)
			{
				p.vx = -p.vx;
			}

			sparks.addElement(p);
		}
	}

	public static void cinitclone()
	{
	}

	public static void clears()
	{
		// Clearing leafImage makes the next mode-1 effect load both sheets again.
		sparkImage = null;
		leafImage = null;
	}

	static
	{
		Static.regClass(20);
		cinitclone();
	}
}
