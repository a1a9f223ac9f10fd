/*
 * Plays a short particle burst whose kind, 0 or 1, is fixed by effectType in the constructor. Kind
 * 0 fills particles and loads its own sprite sheet per instance. Kind 1 fills burstParticles and
 * uses two static sheets that are loaded once and released by clears. update moves each particle
 * and increases its speedY every tick, and it sets done once elapsed reaches a random duration.
 * paint draws each particle as one cell of a sheet through drawFrame, and while delay is positive
 * both kinds draw nothing.
 */
package app.sprite;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ParticleEffect extends Effect { 
	private static Image smallParticleImage; 
	private static Image largeParticleImage; 
	private Vector particles; 
	private Vector burstParticles; 
	private int elapsed; 
	private int effectType; 
	private int delay; 
	private int ticks; 
	private int duration; 
	private int x;
	private int y;
	int column;
	private Image image;

	public ParticleEffect(int effectType, int x, int y) {
		this.particles = new Vector();
		this.burstParticles = new Vector();
		// Starting at -1 means the first update brings elapsed to 0.
		this.elapsed = -1;
		this.effectType = effectType;
		this.x = x;
		this.y = y;
		switch (effectType) {
		case 0: {
			if (this.image == null) {
				try {
					// If loading fails, image stays null and paint skips every particle of this
					// effect.
					this.image = Image.createImage("/f/2.png");
				} catch (Exception e) {}
			}
			this.duration = MathUtil.randomSpan(11, 15);
			final int count = MathUtil.randomSpan(7, 14);
			for (int i = 0; i < count; ++i) {
				final Particle particle = new Particle();
				particle.x = x + MathUtil.randomOffset(5);
				particle.y = y + MathUtil.randomOffset(7);
				particle.frame = MathUtil.randomBelow(4);
				particle.type = (byte)MathUtil.randomBelow(2);
				// speedY starts negative, and update adds 1 to it each tick, so it climbs toward
				// positive values.
				particle.speedY = -MathUtil.randomSpan(6, 9);
				particle.speedX = MathUtil.randomSpan(1, 4);
				// Negating speedX for even indices splits the particles into two horizontal
				// directions.
				if (i % 2 == 0) {
					particle.speedX = -particle.speedX;
				}
				this.particles.addElement(particle);
			}
		}
		break;
		case 1:
	    this.duration = MathUtil.randomSpan(12, 18);
	    // The sheets are checked through largeParticleImage, so they load once for all kind 1
	    // effects and load again only after clears has nulled them.
	    if (ParticleEffect.largeParticleImage == null) {
	        try {
	            ParticleEffect.smallParticleImage = Image.createImage("/f/1.png");
	            ParticleEffect.largeParticleImage = Image.createImage("/f/0.png");
	        }
	        catch (Exception e) {}
	    }
	    for (int count = MathUtil.randomSpan(8, 12), j = 0; j < count; ++j) {
	        final Particle particle = new Particle();
	        particle.x = this.x + MathUtil.randomOffset(3);
	        particle.y = this.y + MathUtil.randomOffset(5);
	        particle.frame = MathUtil.randomBelow(4);
	        particle.type = (byte)MathUtil.randomBelow(3);
	        // This is always negative, at least -4, so burst particles start with upward-signed
	        // speed like kind 0.
	        particle.speedY = MathUtil.randomBetween(1, 4) - 5;
	        particle.speedX = MathUtil.randomBelow(6);
	        if (j % 2 == 0) {
	            particle.speedX = -particle.speedX;
	        }
	        this.burstParticles.addElement(particle);
	    }
	    break;
		}
	}
	
	 /**
	  * Cuts the cell at column × cellWidth across and frame × cellHeight down, and draws it
	  * unrotated. A null sheet draws nothing.
	  */
	 private static void drawFrame(final Image sprite, int frame, final int x, final int y, final int transform, final int anchor, final Graphics graphics, final int column, int cellHeight, int frameCount, int cellWidth) {
	        if (sprite == null) {
	            return;
	        }
	        
	        // Rows outside the sheet fall back to the last row
	        int sourceY = frame * cellHeight;
	        if (sourceY > cellHeight * 3 || sourceY < 0) {
	            // For example, cellHeight 7 and frame 5 give 35, which is above 21, so row 3 at y
	            // 21 is drawn.
	            sourceY = cellHeight * 3;
	        }
	        // Anchor 3 is HCENTER | VCENTER, so the cell is centred on the particle's x and y.
	        graphics.drawRegion(sprite, column * cellWidth, sourceY, cellWidth, cellHeight, 0, x, y, 3);
	    }

	public final void paint(final Graphics graphics) {
		switch (this.effectType) {
		case 1: {
			if (this.delay > 0) {
				return;
			}
			for (int i = 0; i < this.burstParticles.size(); ++i) {
				final Particle particle = (Particle)this.burstParticles.elementAt(i);
				// Any nonzero type uses the 5 px cells of the small sheet; type 0 uses the 9 px
				// cells of the large sheet.
				if (particle.type != 0) {
					drawFrame(ParticleEffect.smallParticleImage, particle.frame, particle.x, particle.y, 0, 3, graphics, this.column, 5, 4, 5);
				} else {
					drawFrame(ParticleEffect.largeParticleImage, particle.frame, particle.x, particle.y, 0, 3, graphics, this.column, 9, 4, 9);
				}
			}
			break;
		}
		case 0: {
			if (this.delay > 0) {
				return;
			}
			for (int j = 0; j < this.particles.size(); ++j) {
				final Particle particle = (Particle)this.particles.elementAt(j);
				// (duration / 3) << 1 is the two-thirds point. Duration 12 gives 8, and from then
				// on particles in frame 0 are drawn with row 3 instead.
				if (this.elapsed < this.duration / 3 << 1) {
					if (this.image == null) {
						continue;
					}
					drawFrame(this.image, particle.frame, particle.x, particle.y, 0, 3, graphics, this.column, 7, 4, 7);
				} else {
					if (this.image == null) {
						continue;
					}
					int frame;
					if (particle.frame == 0) {
						frame = 3;
					} else {
						frame = particle.frame;
					}

					drawFrame(this.image, frame, particle.x, particle.y, 0, 3, graphics, this.column, 7, 4, 7);
				}
			}
			break;
		}
		}
	}

	public final void update() {
		switch (this.effectType) {
		case 1: {
			if (this.delay > 0) {
				--this.delay;
				return;
			}
			++this.elapsed;
			this.ticks++;
			for (int i = 0; i < this.burstParticles.size(); ++i) {
				final Particle particle = (Particle)this.burstParticles.elementAt(i);
				// Burst particles gain speed only on ticks where age is even, so they accelerate
				// at half the rate of kind 0 particles.
				if (particle.age % 2 == 0) {
					++particle.speedY;
				}
				particle.update();
			}
			if (this.elapsed >= this.duration) {
				this.done = true;
			}
			break;
		}
		case 0: {
			if (this.delay > 0) {
				return;
			}
			++this.elapsed;
			for (int i = 0; i < this.particles.size(); ++i) {
				final Particle particle = (Particle)this.particles.elementAt(i);
				particle.update();
				// Kind 0 adds the speed after moving, while kind 1 adds it before.
				++particle.speedY;
			}
			if (this.elapsed >= this.duration) {
				this.done = true;
			}
			break;
			}
		}
	}

	public static void cinitclone() {}

	public static void clears() {
        ParticleEffect.smallParticleImage = null;
        ParticleEffect.largeParticleImage = null;
    }

	static {
       Static.regClass(20);
       cinitclone();
}
}
