/*
 * Builds a burst of randomly placed Particle objects around an origin point, moves them on each
 * update and draws each one as a cell of a sprite sheet on each paint until the effect marks
 * itself finished. The constructor picks the kind, loads the sheet it needs and fills either the
 * leaves or the sparks vector. Update and paint then switch on the same kind, so only the filled
 * vector is used. The spark sheets are static and shared by all instances until clears() drops
 * them.
 */
package app.game5;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Short-lived particle burst at a point. Kind 0 is leaves and kind 1 is sparks. Each kind marks
 * itself finished once elapsed reaches lifetime.
 */
public final class ParticleEffect extends BaseEffect {
    private int originX, originY;
    private int lifetime;
    private int kind;
    /**
     * Starts at -1 so the first update brings it to 0, and finishing needs elapsed >= lifetime, so
     * a lifetime of 11 ends the effect on the twelfth update.
     */
    private int elapsed = -1;
    private int delay;

    private Vector leaves = new Vector();
    private Vector sparks = new Vector();

    private Image leafSheet;
    private static Image smallSheet;
    private static Image largeSheet;

    int column;
    private int ticks;

    public ParticleEffect(int kind, int originX, int originY) {
        this.kind = kind;
        this.originX = originX;
        this.originY = originY;

        switch (kind) {
            case 0:
                // Leaf animation
                if (leafSheet == null) {
                    try {
                        leafSheet = Image.createImage("/f/2.png");
                    } catch (Exception e) {
                    }
                }

                lifetime = DrawUtil.randomRange(11, 15);
                int count = DrawUtil.randomRange(7, 14);

                for (int i = 0; i < count; i++) {
                    Particle p = new Particle();
                    p.x = originX + DrawUtil.randomOffset(5);
                    p.y = originY + DrawUtil.randomOffset(7);
                    p.frame = DrawUtil.randomIndex(4);
                    p.type = (byte) DrawUtil.randomIndex(2);
                    // Leaves at even indices get a negative vx, so the burst spreads both ways;
                    // for example, 7 leaves give 4 with negative vx and 3 with positive vx, and
                    // every leaf starts with a negative vy.
                    p.vy = -DrawUtil.randomRange(6, 9);
                    p.vx = DrawUtil.randomRange(1, 4);

                    if (i % 2 == 0) {
                        p.vx = -p.vx;
                    }

                    leaves.addElement(p);
                }
                break;

            case 1:
                // Spark animation
                initSparks();
                break;
        }
    }

    private void initSparks() {
        lifetime = DrawUtil.randomRange(12, 18);

        // Only largeSheet is checked, and both static sheets are loaded together; if loading fails
        // they stay null and drawFrame skips those particles rather than drawing.
        if (largeSheet == null) {
            try {
                smallSheet = Image.createImage("/f/1.png");
                largeSheet = Image.createImage("/f/0.png");
            } catch (Exception ex) {
            }
        }

        int count = DrawUtil.randomRange(8, 12);

        for (int i = 0; i < count; i++) {
            Particle p = new Particle();
            p.x = originX + DrawUtil.randomOffset(3);
            p.y = originY + DrawUtil.randomOffset(5);
            p.frame = DrawUtil.randomIndex(4);
            p.type = (byte) DrawUtil.randomIndex(3);
            p.vy = DrawUtil.randomInt(1, 4) - 5;
            p.vx = DrawUtil.randomIndex(6);

            if (i % 2 == 0) {
                p.vx = -p.vx;
            }

            sparks.addElement(p);
        }
    }

    /**
     * Sheets are grids. The x is column * frameWidth and the row is frameIndex *
     * frameHeight, clamped to the fourth row. For example, height 7 and index 5 give 35, which is
     * above 21, so y 21 is used. Anchor 3 is HCENTER | VCENTER.
     */
    private static void drawFrame(Image image, int frameIndex, int posX, int posY, int anchorX, int anchorY,
                                  Graphics g, int column, int frameHeight, int maxFrames, int frameWidth) {
        if (image != null) {
            int sourceY;

            // A negative index also falls back to the last row, so any frameIndex outside 0..3
            // draws row 3.
            if (((sourceY = frameIndex * frameHeight) > frameHeight * 3) || (sourceY < 0)) {
                sourceY = frameHeight * 3;
            }
            g.drawRegion(image, column * frameWidth, sourceY, frameWidth, frameHeight, 0, posX, posY, 3);
        }
    }

    public final void paint(Graphics g) {
        switch (kind) {
            case 0:
                // Paint leaves
                if (delay > 0) {
                    return;
                }

                for (int i = 0; i < leaves.size(); i++) {
                    Particle p = (Particle) leaves.elementAt(i);
                    int frame = 0;

                    // Leaves change look after two thirds of the lifetime: with lifetime 14, 14/3
                    // is 4 and shifting left once gives 8, so from elapsed 8 on any leaf on frame
                    // 0 draws frame 3 instead.
                    if (elapsed < (lifetime / 3) << 1) {
                        if (leafSheet != null) {
                            frame = p.frame;
                            drawFrame(leafSheet, frame, p.x, p.y, 0, 3, g, this.column, 7, 4, 7);
                        }
                    } else if (leafSheet != null) {
                        frame = p.frame == 0 ? 3 : p.frame;
                        drawFrame(leafSheet, frame, p.x, p.y, 0, 3, g, this.column, 7, 4, 7);
                    }
                }
                break;

            case 1:
                // Paint sparks
                if (delay > 0) {
                    return;
                }

                for (int i = 0; i < sparks.size(); i++) {
                    Particle p = (Particle) sparks.elementAt(i);

                    // Type 0 sparks use the 9-pixel cells of largeSheet and all other types use
                    // the 5-pixel cells of smallSheet.
                    if (p.type != 0) {
                        drawFrame(smallSheet, p.frame, p.x, p.y, 0, 3, g, this.column, 5, 4, 5);
                    } else {
                        drawFrame(largeSheet, p.frame, p.x, p.y, 0, 3, g, this.column, 9, 4, 9);
                    }
                }
                break;
        }
    }

    public final void update() {
        switch (kind) {
            case 0:
                // Update leaves
                if (delay > 0) {
                    return;
                }
                elapsed++;

                for (int i = 0; i < leaves.size(); i++) {
                    Particle p = (Particle) leaves.elementAt(i);
                    // vy goes up by one on each update, after p.update(), so it climbs from its
                    // negative start toward zero and past it; a start of -7 reaches 0 after seven
                    // updates.
                    p.update();
                    p.vy++;
                }

                if (elapsed >= lifetime) {
                    finished = true;
                }
                break;

            case 1:
                // Update sparks
                if (delay > 0) {
                    // Only the spark kind counts delay down here; while it is positive, nothing
                    // moves, ages or draws.
                    delay--;
                    return;
                }

                elapsed++;
                ticks++;

                for (int i = 0; i < sparks.size(); i++) {
                    Particle p = (Particle) sparks.elementAt(i);

                    // Sparks raise vy only on updates where p.age is even, while leaves raise it
                    // on every update.
                    if (p.age % 2 == 0) {
                        p.vy++;
                    }

                    p.update();
                }

                if (elapsed >= lifetime) {
                    finished = true;
                }
                break;
        }
    }

    public static void cinitclone() {}

    /**
     * Drops only the static spark sheets; the next spark effect loads them again in initSparks.
     */
    public static void clears() {
        smallSheet = null;
        largeSheet = null;
    }

    static {
        Static.regClass(20);
        cinitclone();
    }
}
