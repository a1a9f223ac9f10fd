/*
 * Animates a short burst of sprite particles that fly outward and fall until age reaches a random
 * lifeSpan, then sets finished. Type 0 loads its own image for each effect, while type 1 uses two
 * static images shared by all type-1 effects and released by clears. The constructor seeds
 * particles around the origin, update moves them once per tick, and render draws each one from a
 * sprite column. A failed image load leaves the image null, and the particles then move without
 * being drawn.
 */
package app.game10;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ParticleEffect extends Effect
{

	public static void cinitclone(){
	};

	




	public static void clears() {
		ParticleEffect.largeImg = null;
		ParticleEffect.smallImg = null;
	}

	private int type;

	private int ticks;

	private int age;

	private int lifeSpan;

	private int originX;

	private int originY;

	private int playtime;

	private Image img;

	private Vector particles;

	/**
	 * Sprite sheet column used for every particle of this effect. It is never set in this class,
	 * so column 0 is drawn unless other package code sets it.
	 */
	int column;

	private Vector fruits;

	private static Image largeImg;

	private static Image smallImg;

	public void render(Graphics aG) {
		switch(this.type) {
		case 0:
			if (this.playtime > 0) {
				return;
			}
			int i = 0;
			while (i < this.particles.size()) {
				Particle lf = (Particle)this.particles.elementAt(i);
				// This is two thirds of the lifespan. With lifeSpan 14, 14 / 3 = 4 shifted left
				// gives 8, so ages 0 to 7 draw each particle's own frame, and from age 8 frame 0
				// is drawn as row 3.
				if (this.age < (this.lifeSpan / 3 << 1)) {
					if (this.img != null) {
						drawFrame(this.img,lf.frame,lf.x,lf.y,0,3,aG,column,7,4,7);
					}
				} else if (this.img != null) {
					drawFrame(this.img,(lf.frame == 0) ? 3 : lf.frame,lf.x,lf.y,0,3,aG,column,7,4,7);
				}
				i++;
			}
			break;
		case 1:
			if (this.playtime > 0) {
				return;
			}
			int i2 = 0;
			while (i2 < this.fruits.size()) {
				Particle lf = (Particle)this.fruits.elementAt(i2);
				if (lf.kind != 0) {
					drawFrame(largeImg,lf.frame,lf.x,lf.y,0,3,aG,column,5,4,5);
				} else {
					drawFrame(smallImg,lf.frame,lf.x,lf.y,0,3,aG,column,9,4,9);
				}
				i2++;
			}
			break;
		}
	}

	private static void drawFrame(Image img, int frame, int x, int y, int transform, int anchor, Graphics aG, int column, int frameHeight, int frameCount, int frameWidth)
	{
		if (img != null){
			// rows past the fourth (or negative) fall back to the last row
			int srcY = frame * frameHeight;
			// With frameHeight 7, frame 5 gives srcY 35, which is above 21, so the row at 21 is
			// drawn instead.
			if (srcY > frameHeight * 3 || srcY < 0) {
				srcY = frameHeight * 3;
			}
			aG.drawRegion(img,column*frameWidth,srcY,frameWidth,frameHeight,0,x,y,Graphics.HCENTER | Graphics.VCENTER);
		}
	}

	public void update() {
		switch(this.type) {
		case 0:
			if (this.playtime > 0) {
				return;
			}
			// Age starts at -1, so the first update makes it 0. Here vy is raised after lf.update,
			// whereas type 1 raises it before.
			this.age++;
			int i = 0;
			while (i < this.particles.size()) {
				Particle lf = (Particle)this.particles.elementAt(i);
				lf.update();
				lf.vy++;
				i++;
			}
			if (this.age >= this.lifeSpan) {
				this.finished = true;
			}
			break;
		case 1:
			// playtime acts as a start delay that only type 1 counts down. While it is positive,
			// the effect neither moves nor draws.
			if (this.playtime > 0) {
				this.playtime--;
				return;
			}
			this.age++;
			this.ticks++;
			int i2 = 0;
			while (i2 < this.fruits.size()) {
				Particle lf = (Particle)this.fruits.elementAt(i2);
				// Gravity is added only when the particle's tick is even, so fruits gain no speed
				// on odd ticks.
				if (lf.tick % 2 == 0) {
					lf.vy++;
				}

				lf.update();
				i2++;
			}
			if (this.age >= this.lifeSpan) {
				this.finished = true;
			}
			break;
		}
	}


	public ParticleEffect(int aType, int ax, int ay) {

		this.particles = new Vector();
		this.fruits = new Vector();

		this.age = -1;
		this.type = aType;
		this.originX = ax;
		this.originY = ay;
		switch(aType) {
		case 0:
			if (this.img == null) {
				try {
					// img is an instance field, so each type-0 effect loads its own copy. A failed
					// load is ignored and leaves img null.
					this.img = Image.createImage("/f/2" + ".png");
				} catch (Exception localException) {
				}
			}
			this.lifeSpan = Draw.randomRange(11,15);
			int leafCount = Draw.randomRange(7,14);
			int i1 = 0;
			while (i1 < leafCount) {
				Particle lf = new Particle();

				lf.x = ax + Draw.randomOffset(5);
				lf.y = ay + Draw.randomOffset(7);
				lf.frame = Draw.randomBelow(4);

				lf.kind = (byte)Draw.randomBelow(2);

				// A negative vy launches the particle upward. vx is negated on even indices, so
				// alternate particles go left.
				lf.vy = -Draw.randomRange(6, 9);

				lf.vx = Draw.randomRange(1,4);
				if (i1 % 2 == 0) lf.vx = -lf.vx;
				this.particles.addElement(lf);
				i1++;
			}
			break;
		case 1:
			initFruits();
			break;
		}
	}

	private void initFruits() {
		this.lifeSpan = Draw.randomRange(12,18);
		// Both static images load together but the guard checks only smallImg, so they reload only
		// after clears or a failed load.
		if (smallImg == null) {
			try {

				largeImg = Image.createImage("/f/1" + ".png");
				smallImg = Image.createImage("/f/0" + ".png");

			} catch (Exception localException) {
			}
		}
		int fruitCount = Draw.randomRange(8,12);
		int i2 = 0;
		while (i2 < fruitCount) {
			 Particle frt = new Particle();

			frt.x = this.originX + Draw.randomOffset(3);
			frt.y = this.originY + Draw.randomOffset(5);

			frt.frame = Draw.randomBelow(4);

			// Kind 0 draws from smallImg with 9-pixel frames, and kinds 1 and 2 draw from largeImg
			// with 5-pixel frames.
			frt.kind = (byte)Draw.randomBelow(3);
			// Subtracting 5 makes vy negative, an upward launch, for any result below 5.
			frt.vy = Draw.randomBetween(1, 4) - 5;

			frt.vx = Draw.randomBelow(6);

			if ((i2 % 2 == 0)) {
				frt.vx = -frt.vx;
			}

			this.fruits.addElement(frt);
			i2++;
		}
	}
	static{
		// Registers the class under id 20 when it is first loaded.
		Static.regClass(20);
		cinitclone();
	}
}
