/*
 * Plays a short particle burst at a point: mode 0 throws particles drawn from a per-instance
 * image, mode 1 scatters sparks drawn from two shared images. The constructor fills the particle
 * list for its mode, update moves the particles and sets finished once tick reaches the random
 * duration, and paint draws each particle's frame from a sprite sheet. clears drops the shared
 * images so the next mode 1 sparkle loads them again.
 */
package game4;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Sparkle extends Effect {
	private int tick;///ticks used for updating
	private int mode; //zero = plain, 1sparks
	private int duration;//duration of sparkle effec
	private int elapsed;
	private int baseX;//base points for particl système
	private int baseY;
	private Vector particles ;
	private Vector sparks ;
	private int delay;
	private static Image imageA;
	private static Image imageB;

	private Image image;
	int shift;

	static {
		Static.regClass(20);
		cinitclone();
	}

	public Sparkle(int mode, int x, int y) {


		particles = new Vector();
		// Starts at -1 so the first update brings it to 0.
		tick = -1;
		sparks = new Vector();

		this.mode = mode;


		this.baseX = x;
		this.baseY = y;

		switch(mode){


			case 0:

				if(image == null)
				{
					try
					{
						image = Image.createImage("/f/2.png");
					}
					catch(Exception e)
					{
					}
				}

				duration  = Draw.randomRange(11,15);

				int count = Draw.randomRange(7,14);
				for(int i = 0;i < count;i++)
				{
					Particle p = new Particle();

					p.x = x + Draw.randomOffset(5);
					p.y = y + Draw.randomOffset(7);
					p.frame = Draw.random(4);
					p.kind = (byte) Draw.random(2);
					p.vy = -Draw.randomRange(6,9);
					p.vx = Draw.randomRange(1,4);
					// Every even-indexed particle is mirrored, so the burst spreads both left and
					// right.
					if(i % 2 == 0)
						p.vx = -p.vx;
					particles.addElement(p);
				}
				break;

				case 1:

					initSparks();
					break;
			}
		}

		private static void drawFrame(Image sprite, int frameIndex, int x, int y, int h, int v, Graphics g, int col, int cellHeight, int border, int cellWidth) {
			if(sprite == null) return;
			int start;
			// frames outside the sheet fall back to the fourth row
			if((start = frameIndex*cellHeight) >cellHeight*3|| start < 0 )start=cellHeight*3;
			// Cuts a cellWidth by cellHeight cell at column col and row start and centers it on x,
			// y; e.g. with 7-pixel cells frame 5 gives start 35, which exceeds 21 and becomes 21.
			g.drawRegion(sprite,
					col * cellWidth, start,
					cellWidth, cellHeight, 0, x,
					y, Graphics.HCENTER | Graphics.VCENTER);

		}


		public final void paint(Graphics g) {
			switch(mode)
			{
				case 0:
					if(delay > 0) return;
					for(int i = 0;i < particles.size();i++)
					{
						Particle p = (Particle)particles.elementAt(i);
						// Two thirds of the duration, rounded down; e.g. duration 14 gives 4 << 1
						// = 8, so from tick 8 on frame 0 is swapped for frame 3.
						if(tick < (duration/3)<<1)
						{

							if(image == null) continue;
							drawFrame(image, p.frame, p.x, p.y,
									0, 3, g, shift, 7, 4,
									7);
						}
						else
						{
							if(image == null) continue;
							drawFrame(image,
									(p.frame == 0)?3:p.frame,
									p.x, p.y, 0,
									3, g,
									shift, 7, 4, 7 );
						}
					}
					break;

					case 1:

						if(delay > 0) return;
						for(int i = 0;i < sparks.size();i++)
						{
							Particle s = (Particle)sparks.elementAt(i);
							// Nonzero kinds use the 5-pixel cells of imageA, kind 0 the 9-pixel
							// cells of imageB.
							if(s.kind != 0)
							{
								drawFrame(imageA, s.frame,
										s.x, s.y, 0,
										3, g, shift, 5,4, 5);

							}
							else
							{
								drawFrame(imageB,
										s.frame,
										s.x, s.y, 0,
										3, g,
										shift, 9, 4, 9 );
							}
						}
						break;

				}
			}




		public final void update() {

			switch(mode)
			{
				case 0:

					if(delay > 0) return;
					tick++;
					for(int i = 0;i < particles.size();i++)
					{
						Particle p = (Particle)particles.elementAt(i);
						p.move();
						// Raising vy after each move pulls the particles back down, acting as
						// gravity.
						p.vy++;
					}
					if(tick >= duration)finished = true;
					break;

					case 1:

						if(delay > 0)
						{
							delay--;
							return;
						}
						tick++;
						elapsed++;
						for(int i = 0;i < sparks.size();i++)
						{
							Particle s = (Particle)sparks.elementAt(i);
							// Gravity is added only when the spark's age is even.
							if(s.age % 2 == 0)s.vy++;
							s.move();
						}
						if(tick >= duration) finished = true;
						break;
				}
			}



		private void initSparks() {

			duration  = Draw.randomRange(12,18);

			// The shared images load once; a failed load leaves them null and drawFrame then draws
			// nothing.
			if(imageB == null)
			{
				try
				{

					imageA = Image.createImage("/f/1.png");
					imageB = Image.createImage("/f/0.png");

				}
				catch(Exception e){ }
			}

			int count = Draw.randomRange(8,12);
			for(int i = 0;i < count;i++)
			{
				Particle s = new Particle();
				s.x = baseX + Draw.randomOffset(3);
				s.y = baseY + Draw.randomOffset(5);
				s.frame = Draw.random(4);
				s.kind = (byte) Draw.random(3);
				s.vy	= Draw.randomInRange(1,4)  - 5;
				s.vx = Draw.random(6);
				if(i % 2 == 0) s.vx = - s.vx;
				sparks.addElement(s);

			}
		}







		public static void cinitclone()  {


		}

		public static void clears() {
			imageA = null;

			imageB = null;
		}
	}
