/*
 * Plays a short particle burst at a point. Type 0 launches sprites from /f/2.png, and type 1
 * launches particles drawn from two static images. The constructor builds the particle list,
 * update moves each particle and advances frame, and render draws each particle as one cell of its
 * sprite sheet through drawFrame. The effect marks itself finished once frame reaches the random
 * length len chosen at creation.
 */
package app2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FloatingEffect extends Effect {
    private int type;
    private int frame;
    private int x;
    private int y;
    private int len;
    private int tick;
    /**
     * While timer is positive, nothing moves or draws. Only the type 1 branch of update counts it
     * down.
     */
    private int timer;
    private Image HEART;
    private Vector floats;
    private static Image LEAF_0;
    private static Image LEAF_1;
    int column;
    private Vector leaves;

    static {
        Static.regClass(20);
        cinitclone();
    }

    public FloatingEffect(final int type, final int x, final int y) {
        this.floats = new Vector();
        this.leaves = new Vector();
        // frame starts at -1, so the first update brings it to 0 before it is compared with len.
        this.frame = -1;
        this.type = type;
        this.x = x;
        this.y = y;
        switch (this.type) {
            case 0: {
                // HEART is an instance field and starts null here, so each type 0 effect loads its
                // own copy. A failed load leaves it null, and render then skips every particle.
                if (this.HEART == null) {
                    try {
                        this.HEART = Image.createImage("/f/2.png");
                    } catch (Exception ex) {
                    }
                }
                this.len = Draw.randomBetween(11, 15);
                int floats_len = Draw.randomBetween(7, 14);
                for (int i = 0; i < floats_len; ++i) {
                    final Particle newFloat;
                    (newFloat = new Particle()).x = x + Draw.randomSigned(5);
                    newFloat.y = y + Draw.randomSigned(7);
                    newFloat.frame = Draw.randomIndex(4);
                    newFloat.kind = (byte)Draw.randomIndex(2);
                    newFloat.vy = -Draw.randomBetween(6, 9);
                    newFloat.vx = Draw.randomBetween(1, 4);
                    // Even-indexed particles get a negated horizontal speed, so the group spreads
                    // to both sides.
                    if (i % 2 == 0) {
                        newFloat.vx = -newFloat.vx;
                    }
                    this.floats.addElement(newFloat);
                }
                break;
            }
            case 1: {
                this.initParticles();
                break;
            }
        }
    }

    // Draws one cell of a sprite sheet; rows past the fourth fall back to the fourth row.
    private static void drawFrame(final Image image, final int frame, final int x, final int y, final int transform, final int anchor, final Graphics graphics, final int column, final int frameHeight, final int frameCount, final int frameWidth) {
        if (image == null) {
            return;
        }
        int srcY = frame * frameHeight;
        // Rows past the fourth, and negative rows, are drawn as the fourth row. transform, anchor
        // and frameCount are not used, and anchor 3 (HCENTER | VCENTER) centres the cell on x, y.
        if (srcY > frameHeight * 3 || srcY < 0) {
            srcY = frameHeight * 3;
        }
        graphics.drawRegion(image, column * frameWidth, srcY, frameWidth, frameHeight, 0, x, y, 3);
    }

    public final void render(final Graphics graphics) {
        switch (this.type) {
            case 0: {
                if (this.timer > 0) {
                    return;
                }
                for (int i = 0; i < this.floats.size(); ++i) {
                    final Particle particle = (Particle)this.floats.elementAt(i);
                    Image image;
                    int frameIndex;
                    // Until two thirds of len have passed, each particle shows its own cell; after
                    // that, cell 0 is swapped for cell 3. Example: len 12 gives 12 / 3 << 1 = 8,
                    // so frames 0 to 7 keep the original cells.
                    if (this.frame < this.len / 3 << 1) {
                        if (this.HEART == null) {
                            continue;
                        }
                        image = this.HEART;
                        frameIndex = particle.frame;
                    } else {
                        if (this.HEART == null) {
                            continue;
                        }
                        image = this.HEART;
                        frameIndex = ((particle.frame == 0) ? 3 : particle.frame);
                    }
                    drawFrame(image, frameIndex, particle.x, particle.y, 0, 3, graphics, this.column, 7, 4, 7);
                }
                break;
            }
            case 1: {
                if (this.timer > 0) {
                    return;
                }
                for (int i = 0; i < this.leaves.size(); ++i) {
                    final Particle leaf;
                    // Particles with a nonzero kind use LEAF_0 with 5-pixel cells, and kind 0 uses
                    // LEAF_1 with 9-pixel cells.
                    if ((leaf = (Particle)this.leaves.elementAt(i)).kind != 0) {
                        drawFrame(FloatingEffect.LEAF_0, leaf.frame, leaf.x, leaf.y, 0, 3, graphics, this.column, 5, 4, 5);
                    } else {
                        drawFrame(FloatingEffect.LEAF_1, leaf.frame, leaf.x, leaf.y, 0, 3, graphics, this.column, 9, 4, 9);
                    }
                }
            }
        }
    }

    public final void update() {
        switch (this.type) {
            case 0: {
                if (this.timer > 0) {
                    return;
                }
                ++this.frame;
                for (int i = 0; i < this.floats.size(); ++i) {
                    final Particle particle;
                    (particle = (Particle)this.floats.elementAt(i)).update();
                    // vy grows by 1 each frame, acting as gravity against the negative start speed
                    // set in the constructor.
                    ++particle.vy;
                }
                if (this.frame >= this.len) {
                    this.finished = true;
                    break;
                }
                break;
            }
            case 1: {
                if (this.timer > 0) {
                    --this.timer;
                    return;
                }
                ++this.frame;
                ++this.tick;
                for (int i = 0; i < this.leaves.size(); ++i) {
                    final Particle leaf;
                    // These particles gain vertical speed only on even ages, half the rate of type
                    // 0.
                    if ((leaf = (Particle)this.leaves.elementAt(i)).age % 2 == 0) {
                        ++leaf.vy;
                    }
                    leaf.update();
                }
                if (this.frame >= this.len) {
                    this.finished = true;
                    return;
                }
                break;
            }
        }
    }

    private void initParticles() {
        this.len = Draw.randomBetween(12, 18);
        // Both images are static, and only LEAF_1 is tested, so they load once until clears()
        // nulls them. If loading fails, LEAF_1 stays null, the load is retried next time, and
        // drawFrame skips null images.
        if (FloatingEffect.LEAF_1 == null) {
            try {
                FloatingEffect.LEAF_0 = Image.createImage("/f/1.png");
                FloatingEffect.LEAF_1 = Image.createImage("/f/0.png");
            } catch (Exception ex) {
            }
        }
        int leaves_len = Draw.randomBetween(8, 12);
        for (int i = 0; i < leaves_len; ++i) {
            final Particle particle;
            (particle = new Particle()).x = this.x + Draw.randomSigned(3);
            particle.y = this.y + Draw.randomSigned(5);
            particle.frame = Draw.randomIndex(4);
            particle.kind = (byte)Draw.randomIndex(3);
            particle.vy = Draw.randomRange(1, 4) - 5;
            particle.vx = Draw.randomIndex(6);
            if (i % 2 == 0) {
                particle.vx = -particle.vx;
            }
            this.leaves.addElement(particle);
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        FloatingEffect.LEAF_0 = null;
        FloatingEffect.LEAF_1 = null;
    }
}
