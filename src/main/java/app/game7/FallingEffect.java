/*
 * Animates a short burst of sprite particles around a point, in one of two styles chosen by type.
 * The constructor fills the particle list for that style. Update moves each particle once per tick
 * and sets finished when frame reaches lifetime. Render draws each particle through drawSprite,
 * which cuts one cell out of a sprite sheet. Type 0 loads its image for each instance, while type
 * 1 shares two static images until clears drops them.
 */
package app.game7;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FallingEffect extends Effect {

	/**
	 * Starts at -1 and is incremented before particles move, so the first update brings it to 0.
	 */
	private int frame;
	private int type; // 0 = particles from sprite 2.png, 1 = leaves
	private int baseX, baseY;
	private int lifetime;
	private int elapsed;
	/**
	 * While positive, render and update skip their particle work; only the type 1 branch of update
	 * counts it down.
	 */
	private int pauseTicks;
	private Image sprite;
	private Vector particles = new Vector(); // used by type 0
	int column;
	private Vector leaves = new Vector();
	private static Image leafImage;
	private static Image petalImage;

	static {
		Static.regClass(20);
		cinitclone();
	}

	public FallingEffect(int type, int x, int y) {
		frame = -1;
		this.type = type;
		// These must be set before the switch, because initLeaves reads the fields rather than the
		// parameters.
		baseX = x;
		baseY = y;

		switch (type) {
			case 0: {
				// Particles using sprite 2.png
				if (sprite == null) {
					try {
						sprite = Image.createImage("/f/2.png");
					} catch (Exception ex) {
					}
				}
				lifetime = DrawUtil.randomRange(11, 15);
				int particleCount = DrawUtil.randomRange(7, 14);
				for (int i = 0; i < particleCount; i++) {
					Particle particle = new Particle();
					particle.x = x + DrawUtil.randomSpread(5);
					particle.y = y + DrawUtil.randomSpread(7);
					particle.spriteIndex = DrawUtil.randomIndex(4);
					particle.kind = (byte) DrawUtil.randomIndex(2);
					particle.vy = -DrawUtil.randomRange(6, 9); // launch upward then fall
					particle.vx = DrawUtil.randomRange(1, 4);
					if (i % 2 == 0) {
						particle.vx = -particle.vx;
					}
					particles.addElement(particle);
				}
				break;
			}
			case 1: {
				// Uses 0.png and 1.png
				initLeaves();
				return;
			}
			default:
				return;
		}
	}

	/**
	 * Draws one frameWidth by frameHeight cell centred on x, y (anchor 3 is HCENTER|VCENTER);
	 * column picks the sheet column and frameIndex the row. A null source draws nothing, so a
	 * failed image load leaves the effect invisible.
	 */
	private static void drawSprite(Image source, int frameIndex, int x, int y, int alpha, int scale, Graphics g, int column, int frameHeight, int spriteCount, int frameWidth) {
		if (source == null) {
			return;
		}
		// out-of-range frames fall back to the fourth row
		int srcY = frameIndex * frameHeight;
		// With frameHeight 7, index 2 gives srcY 14 and is kept, while index 5 gives 35, which is
		// above 21, so row 3 is used.
		if (srcY > frameHeight * 3 || srcY < 0) {
			srcY = frameHeight * 3;
		}
		g.drawRegion(source, column * frameWidth, srcY, frameWidth, frameHeight, 0, x, y, 3);

	}

	public final void render(Graphics g) {
		int i;
		switch (type) {
			case 0: {
				if (pauseTicks > 0) {
					return;
				}
				for (i = 0; i < particles.size(); i++) {
					Particle p = (Particle) particles.elementAt(i);
					// Frames switch after about two thirds of the lifetime: lifetime 13 gives 13/3
					// = 4, shifted to 8, so frames up to 7 draw the stored index and later frames
					// draw index 0 as 3.
					if (frame < (lifetime / 3) << 1) {
						if (sprite != null) {
							drawSprite(sprite, p.spriteIndex, p.x, p.y, 0, 3, g, column, 7, 4, 7);
						}
					} else if (sprite != null) {
						drawSprite(sprite, (p.spriteIndex == 0) ? 3 : p.spriteIndex, p.x, p.y, 0, 3, g, column, 7, 4, 7);
					}
				}
				break;
			}
			case 1: { // leaves + petals
				if (pauseTicks > 0) {
					return;
				}
				for (i = 0; i < leaves.size(); i++) {
					Particle p = (Particle) leaves.elementAt(i);
					if (p.kind != 0) {
						drawSprite(leafImage, p.spriteIndex, p.x, p.y, 0, 3, g, column, 5, 4, 5); // leaf
					} else {
						drawSprite(petalImage, p.spriteIndex, p.x, p.y, 0, 3, g, column, 9, 4, 9); // petal
					}
				}
				break;
			}
		}
	}

	public final void update() {

		switch (type) {
			case 0: {
				if (pauseTicks > 0) {
					return;
				}
				frame++;

				for (int i = 0; i < particles.size(); i++) {
					Particle particle = (Particle) particles.elementAt(i);
					particle.move();
					particle.vy++; // gravity
				}
				if (frame >= lifetime) {
					finished = true;
				}
				break;
			}
			case 1: {
				if (pauseTicks > 0) {
					pauseTicks--;
					return;
				}
				frame++;
				elapsed++;

				for (int i = 0; i < leaves.size(); i++) {
					Particle particle = (Particle) leaves.elementAt(i);
					// Only particles with an even phase gain vy, and here the increment comes
					// before move, the reverse of type 0.
					if (particle.phase % 2 == 0) {
						particle.vy++;
					}
					particle.move();
				}
				if (frame >= lifetime) {
					finished = true;
				}
				break;
			}
		}
	}

	private void initLeaves() {
		lifetime = DrawUtil.randomRange(12, 18);
		// petalImage guards loading the static pair, so after clears nulls both, the next type 1
		// effect loads them again.
		if (petalImage == null) {
			try {
				leafImage = Image.createImage("/f/1.png");
				petalImage = Image.createImage("/f/0.png");
			} catch (Exception ex) {
			}
		}
		int leafCount = DrawUtil.randomRange(8, 12);
		for (int i = 0; i < leafCount; i++) {
			Particle leaf = new Particle();
			leaf.x = baseX + DrawUtil.randomSpread(3);
			leaf.y = baseY + DrawUtil.randomSpread(5);
			leaf.spriteIndex = DrawUtil.randomIndex(4); // frame 0-3
			leaf.kind = (byte) DrawUtil.randomIndex(3);
			leaf.vy = DrawUtil.randomBetween(1, 4) - 5; // float upward
			leaf.vx = DrawUtil.randomIndex(6);
			if (i % 2 == 0) {
				leaf.vx = -leaf.vx;
			}
			leaves.addElement(leaf);
		}
	}

	public static void cinitclone() {
	}

	public static void clears() {
		leafImage = petalImage = null;
	}

}
