/*
 * Short-lived particle bursts drawn from sprite strips around a base point, in two styles chosen
 * by type. Type 0 loads its own image per instance and throws particles upward and to both sides.
 * Type 1 shares two lazily loaded images and scatters sparks of two kinds. Each update moves the
 * particles and adds gravity to their vertical speed, and the effect sets finished once elapsed
 * reaches duration. Paint draws each particle's frame row from the strip column given by frame.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ParticleEffect extends Effect
{
    private int type;
    private int baseX;
    private int baseY;
    /**
     * Starts at -1, so the first update brings it to 0 and finishing takes duration + 1 updates.
     * Example: a duration of 12 ends on the 13th update.
     */
    private int elapsed;
    private int duration;
    private int tick;
    /**
     * While positive, both types skip painting and updating. Only type 1's update counts it down.
     */
    private int delay;
    private Image image;
    private Vector particles;
    private Vector sparks;
    private static Image sparkImage;
    private static Image dotImage;
    /**
     * The strip column drawn for every particle.
     */
    int frame;
    
    static {
        Static.regClass(20);
        initStatics();
    }
    
    public ParticleEffect(final int type, final int baseX, final int baseY) {
        this.particles = new Vector();
        this.sparks = new Vector();
        this.elapsed = -1;
        this.type = type;
        this.baseX = baseX;
        this.baseY = baseY;
        // Other types build no particles, and update never marks them finished.
        switch (this.type) {
            case 0: {
                // A fresh instance always has a null image here, so each type 0 effect loads its
                // own copy. A failed load leaves it null, and paint then draws nothing.
                if (this.image == null) {
                    try {
                        this.image = Image.createImage("/f/2.png");
                    }
                    catch (Exception ex) {}
                }
                this.duration = Utils.randomInRange(11, 15);
                for (int i = 0, n = Utils.randomInRange(7, 14); i < n; ++i) {
                    final Particle particle;
                    (particle = new Particle()).posX = this.baseX + Utils.randomOffset(5);
                    particle.posY = this.baseY + Utils.randomOffset(7);
                    particle.frame = Utils.randomValue(4);
                    particle.kind = (byte)Utils.randomValue(2);
                    // Negated so particles start moving up. Update adds 1 each tick, so they rise,
                    // stop and fall.
                    particle.velocityY = -Utils.randomInRange(6, 9);
                    particle.velocityX = Utils.randomInRange(1, 4);
                    // Even indexes are sent left, splitting the burst between both sides.
                    if (i % 2 == 0) {
                        particle.velocityX = -particle.velocityX;
                    }
                    this.particles.addElement(particle);
                }
                break;
            }
            case 1: {
                this.initBurst();
                return;
            }
            default: {
            }
        }
    }
    
    // draws one frame row of a sprite strip, clamping the row to 3
    private static void drawFrame(final Image image, final int row, final int x, final int y, final int transform, final int anchor, final Graphics graphics, final int column, final int frameHeight, final int frameCount, final int frameWidth) {
        // srcY is row times frameHeight, and rows past 3 or below 0 fall back to row 3. Example:
        // row 5 with height 7 gives 35 > 21, so row 3 at 21 is used. Anchor 3 is HCENTER |
        // VCENTER, which centres the frame on (x, y).
        if (image != null) {
            int srcY;
            if ((srcY = row * frameHeight) > frameHeight * 3 || srcY < 0) {
                srcY = frameHeight * 3;
            }
            graphics.drawRegion(image, column * frameWidth, srcY, frameWidth, frameHeight, 0, x, y, 3);
        }
    }
    
    @Override
    public final void paint(final Graphics graphics) {
        switch (this.type) {
            case 0: {
                if (this.delay > 0) {
                    return;
                }
                for (int i = 0; i < this.particles.size(); ++i) {
                    final Particle particle = (Particle)this.particles.elementAt(i);
                    // duration / 3 << 1 is two thirds of duration, rounded down. Example: duration
                    // 14 gives 4 << 1 = 8, so from elapsed 8 on, particles on row 0 switch to row
                    // 3.
                    if (this.elapsed < this.duration / 3 << 1) {
                        if (this.image == null) {
                            continue;
                        }
                        drawFrame(this.image, particle.frame, particle.posX, particle.posY, 0, 3, graphics, this.frame, 7, 4, 7);
                    }
                    else {
                        if (this.image == null) {
                            continue;
                        }
                        drawFrame(this.image, (particle.frame == 0) ? 3 : particle.frame, particle.posX, particle.posY, 0, 3, graphics, this.frame, 7, 4, 7);
                    }
                }
                break;
            }
            case 1: {
                if (this.delay > 0) {
                    return;
                }
                for (int j = 0; j < this.sparks.size(); ++j) {
                    final Particle particle;
                    // A non-zero kind draws from the 5-pixel spark strip, and kind 0 draws from
                    // the 9-pixel dot strip.
                    if ((particle = (Particle)this.sparks.elementAt(j)).kind != 0) {
                        drawFrame(ParticleEffect.sparkImage, particle.frame, particle.posX, particle.posY, 0, 3, graphics, this.frame, 5, 4, 5);
                    }
                    else {
                        drawFrame(ParticleEffect.dotImage, particle.frame, particle.posX, particle.posY, 0, 3, graphics, this.frame, 9, 4, 9);
                    }
                }
                return;
            }
            default: {}
        }
    }
    
    @Override
    public final void update() {
        switch (this.type) {
            case 0: {
                if (this.delay > 0) {
                    return;
                }
                ++this.elapsed;
                for (int i = 0; i < this.particles.size(); ++i) {
                    final Particle particle;
                    (particle = (Particle)this.particles.elementAt(i)).update();
                    // Gravity of one unit per tick, added after the particle moves.
                    ++particle.velocityY;
                }
                if (this.elapsed >= this.duration) {
                    this.finished = true;
                }
                break;
            }
            case 1: {
                if (this.delay > 0) {
                    --this.delay;
                    return;
                }
                ++this.elapsed;
                ++this.tick;
                for (int j = 0; j < this.sparks.size(); ++j) {
                    final Particle particle;
                    // Gravity is added only when the particle's ticks count is even, and before it
                    // moves.
                    if ((particle = (Particle)this.sparks.elementAt(j)).ticks % 2 == 0) {
                        ++particle.velocityY;
                    }
                    particle.update();
                }
                if (this.elapsed >= this.duration) {
                    this.finished = true;
                    return;
                }
                break;
            }
            default: {}
        }
    }
    
    private void initBurst() {
        this.duration = Utils.randomInRange(12, 18);
        // Both images load once and are shared. After a failure dotImage stays null, so the next
        // burst tries again, and drawFrame skips a null image.
        if (ParticleEffect.dotImage == null) {
            try {
                ParticleEffect.sparkImage = Image.createImage("/f/1.png");
                ParticleEffect.dotImage = Image.createImage("/f/0.png");
            }
            catch (Exception ex) {}
        }
        for (int i = 0, n = Utils.randomInRange(8, 12); i < n; ++i) {
            final Particle particle;
            (particle = new Particle()).posX = this.baseX + Utils.randomOffset(3);
            particle.posY = this.baseY + Utils.randomOffset(5);
            particle.frame = Utils.randomValue(4);
            particle.kind = (byte)Utils.randomValue(3);
            particle.velocityY = Utils.randomBetween(1, 4) - 5;
            particle.velocityX = Utils.randomValue(6);
            if (i % 2 == 0) {
                particle.velocityX = -particle.velocityX;
            }
            this.sparks.addElement(particle);
        }
    }
    
    public static void initStatics() {
    }
    
    /**
     * Nulls the shared images. initBurst reloads them because it checks dotImage.
     */
    public static void clearStatics() {
        ParticleEffect.sparkImage = null;
        ParticleEffect.dotImage = null;
    }
}
