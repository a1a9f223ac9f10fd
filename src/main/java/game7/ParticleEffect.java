/*
 * Runs a short particle burst of one of two types: type 0 spreads clouds drawn from one image per
 * effect, type 1 spreads leaves drawn from two sprites shared by the class. The constructor seeds
 * each particle's position, frame and velocity. update moves the particles, adds one to vy as they
 * go, and sets done once elapsed reaches the random duration dur. paint draws each particle as one
 * cell of a sprite sheet. Both update and paint return early while delay is positive. clears drops
 * the shared leaf sprites.
 */
package game7;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ParticleEffect extends Effect {
	private static Image smallSprite;
	private static Image largeSprite;
	private int elapsed = -1;
	private int type;
	private int x;
	private int y;
	private int dur;
	private int ticks;
	private int delay;
	private Image img;
	private Vector leaves = new Vector();
	private Vector pts = new Vector();
	int column;

	@SuppressWarnings("unchecked")
	public ParticleEffect(int type, int x, int y) {
		this.type = type;
		this.x = x;
		this.y = y;
		int p;
		switch (this.type) {
			case 0 :
				// If loading fails, img stays null and paint then skips every cloud.
				if (this.img == null) {
					try {
						this.img = Image.createImage("/f/2.png");
					} catch (Exception e) {
					}
				}

				this.dur = Draw.randomRange(11, 15);
				int numClouds = Draw.randomRange(7, 14);

				for (p = 0; p < numClouds; ++p) {
					Particle cloud;
					(cloud = new Particle()).x = x + Draw.randomOffset(5);
					cloud.y = y + Draw.randomOffset(7);
					cloud.frame = Draw.randomInt(4);
					cloud.kind = (byte) Draw.randomInt(2);
					// vy starts negative so the clouds rise first. Every even-indexed cloud has
					// its horizontal speed negated, so the burst spreads both ways.
					cloud.vy = -Draw.randomRange(6, 9);
					cloud.vx = Draw.randomRange(1, 4);
					if ((p % 2) == 0) {
						cloud.vx = -cloud.vx;
					}

					this.pts.addElement(cloud);
				}

				return;
			case 1 :
				this.initLeaves();
				return;
			default :
				return;
		}
	}

	private static void drawFrame(Image img, int frame, int x, int y, int anchor, int alpha, Graphics g, int column,
			int frameH, int flip, int frameW) {
		if (img != null) {
			int sy;
			// out-of-range frames fall back to the fourth row
			if ((sy = frame * frameH) > (frameH * 3) || sy < 0) {
				sy = frameH * 3;
			}

			// Anchor 3 centres the frame on (x, y). column picks the source column, frame the row.
			g.drawRegion(img, column * frameW, sy, frameW, frameH, 0, x, y, 3);
		}

	}

	public final void paint(Graphics g) {
		int i;
		Particle p;
		Image img;
		switch (this.type) {
			case 0 :
				if (this.delay > 0) {
					return;
				}

				for (i = 0; i < this.pts.size(); ++i) {
					p = (Particle) this.pts.elementAt(i);
					int frame;
					// For about the first two thirds of dur, clouds show their own frame; after
					// that, frame 0 is drawn as 3. E.g. with dur 12 the cut is (12 / 3) << 1 = 8,
					// so frame 0 becomes 3 from elapsed 8 onward.
					if (this.elapsed < (this.dur / 3) << 1) {
						if (this.img == null) {
							continue;
						}

						img = this.img;
						frame = p.frame;
					} else {
						if (this.img == null) {
							continue;
						}

						img = this.img;
						frame = p.frame == 0 ? 3 : p.frame;
					}

					// Cloud cells are 7 by 7 pixels.
					drawFrame(img, frame, p.x, p.y, 0, 3, g, this.column, 7, 4, 7);
				}

				return;
			case 1 :
				if (this.delay > 0) {
					return;
				}

				for (i = 0; i < this.leaves.size(); ++i) {
					p = (Particle) this.leaves.elementAt(i);
					// Kind 0 uses the 9-pixel large sprite; any other kind uses the 5-pixel small
					// one.
					if (p.kind != 0) {
						drawFrame(smallSprite, p.frame, p.x, p.y, 0, 3, g, this.column, 5, 4, 5);
					} else {
						drawFrame(largeSprite, p.frame, p.x, p.y, 0, 3, g, this.column, 9, 4, 9);
					}
				}

				return;
			default :
		}
	}

	public final void update() {
		int i;
		Particle p;
		switch (this.type) {
			case 0 :
				if (this.delay > 0) {
					return;
				}
				++this.elapsed;

				for (i = 0; i < this.pts.size(); ++i) {
					(p = (Particle) this.pts.elementAt(i)).update();
					p.vy++;
				}

				if (this.elapsed >= this.dur) {
					this.done = true;
				}

				return;
			case 1 :
				if (this.delay > 0) {
					--this.delay;
					return;
				}

				++this.elapsed;
				++this.ticks;

				for (i = 0; i < this.leaves.size(); ++i) {
					// Leaves gain downward speed only while phase is even, so they fall more
					// gently than clouds, which gain speed on every tick.
					if ((p = (Particle) this.leaves.elementAt(i)).phase % 2 == 0) {
						p.vy++;
					}

					p.update();
				}

				if (this.elapsed >= this.dur) {
					this.done = true;
				}

				return;
			default :
		}
	}

	private void initLeaves() {
		this.dur = Draw.randomRange(12, 18);
		// Both sprites are loaded once and shared by every leaf effect; a null largeSprite, for
		// example after clears, makes the next leaf effect reload them.
		if (largeSprite == null) {
			try {
				smallSprite = Image.createImage("/f/1.png");
				largeSprite = Image.createImage("/f/0.png");
			} catch (Exception e) {
			}
		}

		int numLeaves = Draw.randomRange(8, 12);

		for (int i = 0; i < numLeaves; ++i) {
			Particle p;
			(p = new Particle()).x = this.x + Draw.randomOffset(3);
			p.y = this.y + Draw.randomOffset(5);
			p.frame = Draw.randomInt(4);
			p.kind = (byte) Draw.randomInt(3);
			// Subtracting 5 makes the starting vertical speed negative, so a leaf first moves
			// upward, whenever the draw is below 5.
			p.vy = Draw.randomBetween(1, 4) - 5;
			p.vx = Draw.randomInt(6);
			if ((i % 2) == 0) {
				p.vx = -p.vx;
			}

			this.leaves.addElement(p);
		}

	}

	public static void cinitclone() {
	}

	public static void clears() {
		// Releases the shared leaf sprites; the next leaf effect loads them again in initLeaves.
		smallSprite = largeSprite = null;
	}

	static {
		Static.regClass(20);
		cinitclone();
	}
}
