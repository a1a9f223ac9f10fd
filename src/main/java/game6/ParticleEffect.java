/*
 * Animates a short-lived cluster of sprite particles at one point. Type 0 uses a single sheet, and
 * its particles on row 0 switch to row 3 in the last third of their life. Type 1 uses two shared
 * sheets chosen per particle. The constructor fills the particle list for the chosen type, update
 * moves the particles and sets finished once tick reaches count, and render draws each particle as
 * one sheet cell centred on its position. Image load failures are swallowed, which leaves the
 * image null so drawing skips it.
 */
package game6;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ParticleEffect extends Layer {
    /**
     * Sheet column used for every particle; it is read by render but never written inside this
     * class.
     */
    int column;
    private int type;
    /**
     * Lifetime in ticks; update sets finished once tick reaches this value.
     */
    private int count;
    private int x;
    private int y;
    private Vector particles = new Vector();
    private int delay;
    private int tick;
    private int frameCount;
    private Image image;
    private Vector burstParticles = new Vector();
    private static Image smallImage;
    private static Image largeImage;

    public ParticleEffect(int type, int x, int y) {
        // Starting at -1 means the first update brings tick to 0.
        this.tick = -1;
        this.type = type;
        this.x = x;
        this.y = y;
        switch(type) {
            case 0:
                int i;
                // image is an instance field and is still null here, so every type-0 effect loads
                // its own copy of the sheet.
                if(this.image == null) {
                    try {
                        this.image = Image.createImage("/f/2.png");
                    } catch (Exception e) {
                        ;
                    }
                }

                this.count = DrawUtil.randomBetween(11, 15);
                int particleCount = DrawUtil.randomBetween(7, 14);

                for(i = 0; i < particleCount; ++i) {
                    Particle particle = new Particle();
                    particle.x = this.x + DrawUtil.randomSpread(5);
                    particle.y = this.y + DrawUtil.randomSpread(7);
                    particle.frame = DrawUtil.randomIndex(4);
                    particle.kind = (byte)DrawUtil.randomIndex(2);
                    particle.vy = -DrawUtil.randomBetween(6, 9);
                    particle.vx = DrawUtil.randomBetween(1, 4);
                    // Even-indexed particles get a negated vx, so the cluster spreads both ways
                    // while starting with an upward, negative vy.
                    if(i % 2 == 0) {
                        particle.vx = -particle.vx;
                    }

                    this.particles.addElement(particle);
                }
            // Case 0 falls through into default, which breaks, so initBurst runs only for type 1.
            default:
                break;
            case 1:
                this.initBurst();
        }

    }

    // Draws one cell of a sprite sheet; rows past the fourth fall back to the fourth.
    private static void drawCell(Image image, int row, int drawX, int drawY, int unused1, int unused2, Graphics g, int column, int cellHeight, int unused3, int cellWidth) {
        if(image != null) {
            int top = row * cellHeight;
            if(top > cellHeight * 3 || top < 0) {
                top = cellHeight * 3;
            }

            // Anchor 3 is HCENTER|VCENTER, so the cell is centred on drawX, drawY; the source x is
            // column * cellWidth.
            g.drawRegion(image, column * cellWidth, top, cellWidth, cellHeight, 0, drawX, drawY, 3);
        }

    }

    public final void render(Graphics g) {
        int i;
        Particle particle;
        switch(this.type) {
            case 0:
                if(this.delay > 0) {
                    return;
                }

                for(i = 0; i < this.particles.size(); ++i) {
                    particle = (Particle)this.particles.elementAt(i);
                    // Division binds before the shift, so the threshold is twice count/3. With
                    // count 13, ticks 0 to 7 draw each particle's own row and later ticks draw row
                    // 0 particles on row 3.
                    if(this.tick < this.count / 3 << 1) {
                        if(this.image != null) {
                            drawCell(this.image, particle.frame, particle.x, particle.y, 0, 3, g, this.column, 7, 4, 7);
                        }
                    } else if(this.image != null) {
                        drawCell(this.image, particle.frame == 0?3:particle.frame, particle.x, particle.y, 0, 3, g, this.column, 7, 4, 7);
                    }
                }
                break;
            case 1:
                if(this.delay > 0) {
                    return;
                }

                for(i = 0; i < this.burstParticles.size(); ++i) {
                    particle = (Particle)this.burstParticles.elementAt(i);
                    // kind 0 uses the 9-pixel cells of largeImage, and any other kind uses the
                    // 5-pixel cells of smallImage.
                    if(particle.kind != 0) {
                        drawCell(smallImage, particle.frame, particle.x, particle.y, 0, 3, g, this.column, 5, 4, 5);
                    } else {
                        drawCell(largeImage, particle.frame, particle.x, particle.y, 0, 3, g, this.column, 9, 4, 9);
                    }
                }
            default:
        }

    }

    public final void update() {
        int i;
        Particle particle;
        switch(this.type) {
            case 0:
                if(this.delay > 0) {
                    return;
                }

                for(i = 0; i < this.particles.size(); ++i) {
                    particle = (Particle)this.particles.elementAt(i);
                    particle.update();
                    // vy grows by one after each update, so the initial upward speed turns into a
                    // fall.
                    ++particle.vy;
                }

                ++this.tick;
                ++this.frameCount;
                if(this.tick >= this.count) {
                    this.finished = true;
                }
                break;
            case 1:
                if(this.delay > 0) {
                    --this.delay;
                    return;
                }

                ++this.tick;
                ++this.frameCount;

                for(i = 0; i < this.burstParticles.size(); ++i) {
                    particle = (Particle)this.burstParticles.elementAt(i);
                    // Gravity is added only when particle.age is even, before the move.
                    if(particle.age % 2 == 0) {
                        ++particle.vy;
                    }

                    particle.update();
                }

                if(this.tick >= this.count) {
                    this.finished = true;
                    return;
                }
            default:
        }

    }

    private void initBurst() {
        this.count = DrawUtil.randomBetween(12, 18);
        // The sheets are static and shared by all bursts, so checking largeImage loads both only
        // until clears resets them.
        if(largeImage == null) {
            try {
                smallImage = Image.createImage("/f/1.png");
                largeImage = Image.createImage("/f/0.png");
            } catch (Exception e) {
                ;
            }
        }

        int particleCount = DrawUtil.randomBetween(8, 12);

        for(int i = 0; i < particleCount; ++i) {
            Particle particle = new Particle();
            particle.x = this.x + DrawUtil.randomSpread(3);
            particle.y = this.y + DrawUtil.randomSpread(5);
            particle.frame = DrawUtil.randomIndex(4);
            particle.kind = (byte)DrawUtil.randomIndex(3);
            // Subtracting 5 keeps the starting vy below zero as long as randomRange(1, 4) stays
            // under 5.
            particle.vy = DrawUtil.randomRange(1, 4) - 5;
            particle.vx = DrawUtil.randomIndex(6);
            if(i % 2 == 0) {
                particle.vx = -particle.vx;
            }

            this.burstParticles.addElement(particle);
        }

    }

    public static void cinitclone() {
    }

    /**
     * Drops both shared sheets so the next type-1 effect reloads them.
     */
    public static void clears() {
        smallImage = null;
        largeImage = null;
    }

    static {
        Static.regClass(20);
        cinitclone();
    }
}
