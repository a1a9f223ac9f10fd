/*
 * Animates a burst of particles anchored at one point. The constructor, or initSparks for kind 1,
 * fills a list with particles scattered around the origin, each with a random start row, an upward
 * speed and a sideways speed that even indices flip so the spread goes both ways. Each update call
 * advances frame, adds downward speed to every particle and calls the particle's own update.
 * render then draws each particle as a sprite cell through drawFrame. The two sheets used by kind
 * 1 are static, so every instance shares them until clears drops them.
 */
package game2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A short particle burst. Kind 0 draws from one sprite sheet and kind 1 mixes two sheets. Each kind
 * sets finished once frame reaches lifetime.
 */
public final class BurstEffect extends Effect {
    private static Image sparkImage;
    private static Image flakeImage;
    private Image frameImage;
    private int frame;
    private int lifetime;
    private int originX;
    private int originY;
    private int delay;
    private Vector flakes = new Vector();
    int offset;
    private Vector sparks = new Vector();
    private int kind;
    private int tick;

    public BurstEffect(int kind, int x, int y) {
        // frame starts at -1, so the first update that runs makes it 0.
        frame = -1;
        this.kind = kind;
        originX = x;
        originY = y;
        switch(kind) {
        default:
            break;

        case 1: // '\001'
            initSparks();
            break;

        case 0: // '\0'
            // frameImage is an instance field, so this check only skips a second load within one
            // object. A failed load is swallowed and leaves it null, and render then draws nothing
            // for this burst.
            if(frameImage == null)
                try {
                    frameImage = Image.createImage("/f/2.png");
                }
                catch(Exception e) {
                }
            lifetime = DrawUtil.randomBetween(11, 15);
            int n = DrawUtil.randomBetween(7, 14);
            for(int j = 0; j < n; j++) {
                Particle p = new Particle();
                p.x = originX + DrawUtil.randomOffset(5);
                p.y = originY + DrawUtil.randomOffset(7);
                p.frame = DrawUtil.randomUpTo(4);
                p.kind = (byte)DrawUtil.randomUpTo(2);
                // A negative vertical speed starts each flake moving up.
                p.speedY = -DrawUtil.randomBetween(6, 9);
                p.speedX = DrawUtil.randomBetween(1, 4);
                if(j % 2 == 0)
                    p.speedX = -p.speedX;
                flakes.addElement(p);
            }

            break;
        }
    }

    // Draws one cell of a sprite sheet; the row index is clamped to the fourth row.
    private static void drawFrame(Image image, int row, int x, int y, int unused1, int unused2, Graphics g, int column, int frameHeight, int count, 
            int frameWidth) {
        if(image == null)
            return;
        // The row index becomes a pixel offset. With frameHeight 7, row 2 gives y 14, and row 5 (35 > 21)
        // falls back to 21. The column comes from column times frameWidth, and anchor 3 centres the cell on x,
        // y.
        row *= frameHeight;
        if(row > frameHeight * 3 || row < 0)
            row = frameHeight * 3;
        // count and the two unused parameters are never read. Every caller passes the same value
        // for frameWidth and frameHeight, so each cell is square.
        g.drawRegion(image, column * frameWidth, row, frameWidth, frameHeight, 0, x, y, 3);
    }

    public final void render(Graphics g) {
        switch(kind) {
        case 1: // '\001'
            if(delay > 0)
                return;
            for(int i = 0; i < sparks.size(); i++) {
                Particle p = (Particle)sparks.elementAt(i);
                // Sparks with a non-zero kind use the 5-pixel cells of sparkImage, and kind 0 uses
                // the 9-pixel cells of flakeImage. offset, a package-visible field, picks the
                // column for every particle.
                if(p.kind != 0)
                    drawFrame(sparkImage, p.frame, p.x, p.y, 0, 3, g, offset, 5, 4, 5);
                else
                    drawFrame(flakeImage, p.frame, p.x, p.y, 0, 3, g, offset, 9, 4, 9);
            }

            break;

        case 0: // '\0'
            if(delay > 0)
                return;
            for(int i = 0; i < flakes.size(); i++) {
                Particle p = (Particle)flakes.elementAt(i);
                // The first two thirds of the lifetime draw each flake's own row, and after that
                // row 0 is swapped for row 3. With lifetime 14, 14 / 3 = 4 and shifting left gives
                // 8, so frames 0 to 7 use the own row and frames from 8 on switch.
                if(frame < (lifetime / 3 << 1)) {
                    if(frameImage == null)
                        continue;
                    drawFrame(frameImage, p.frame, p.x, p.y, 0, 3, g, offset, 7, 4, 7);
                } else {
                    if(frameImage == null)
                        continue;
                    drawFrame(frameImage, p.frame != 0 ? p.frame : 3, p.x, p.y, 0, 3, g, offset, 7, 4, 7);
                }
            }

            break;
        }
    }

    public final void update() {
        switch(kind) {
        case 1: // '\001'
            // Kind 1 counts a positive delay down by one per tick, and neither draws nor moves
            // until it reaches 0.
            if(delay > 0) {
                delay--;
                return;
            }
            frame++;
            tick++;
            for(int i = 0; i < sparks.size(); i++) {
                Particle p;
                // Sparks gain one unit of downward speed only when their step count is even, and
                // they gain it before they move. Flakes gain it every tick, after they move.
                if((p = (Particle)sparks.elementAt(i)).step % 2 == 0)
                    p.speedY++;
                p.update();
            }

            if(frame >= lifetime)
                finished = true;
            break;

        default:
            break;

        case 0: // '\0'
            if(delay > 0)
                return;
            frame++;
            for(int i = 0; i < flakes.size(); i++) {
                Particle p = (Particle)flakes.elementAt(i);
                p.update();
                p.speedY++;
            }

            // With lifetime 12 and frame starting at -1, the 13th update that runs sets finished.
            if(frame >= lifetime)
                finished = true;
            break;
        }
    }

    private void initSparks() {
        lifetime = DrawUtil.randomBetween(12, 18);
        // Both sheets load together behind a check on flakeImage alone. If either createImage call
        // throws, flakeImage stays null, so the next kind-1 burst tries both loads again.
        if(flakeImage == null)
            try {
                sparkImage = Image.createImage("/f/1.png");
                flakeImage = Image.createImage("/f/0.png");
            }
            catch(Exception e) {
            }
        int n = DrawUtil.randomBetween(8, 12);
        for(int j = 0; j < n; j++) {
            Particle p = new Particle();
            p.x = originX + DrawUtil.randomOffset(3);
            p.y = originY + DrawUtil.randomOffset(5);
            p.frame = DrawUtil.randomUpTo(4);
            p.kind = (byte)DrawUtil.randomUpTo(3);
            // Subtracting 5 gives an upward start speed. If randomIn(1, 4) returns 2, speedY is
            // -3.
            p.speedY = DrawUtil.randomIn(1, 4) - 5;
            p.speedX = DrawUtil.randomUpTo(6);
            if(j % 2 == 0)
                p.speedX = -p.speedX;
            sparks.addElement(p);
        }

    }

    public static void cinitclone() {
    }

    public static void clears() {
        // Dropping the shared sheets makes the next initSparks reload them, because its load check
        // then sees flakeImage as null.
        sparkImage = null;
        flakeImage = null;
    }

    static  {
        // Registers the class with id 20 when it is first loaded.
        Static.regClass(20);
        BurstEffect.cinitclone();
    }
}
