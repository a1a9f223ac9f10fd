/*
 * Animates a short burst of sprite particles at a point, either leaves or sparks depending on
 * mode. The constructor seeds a randomized particle list and duration for that mode. update moves
 * the particles and adds downward speed, and render draws each particle as one cell of a sprite
 * sheet. finished is set once ticks reaches duration. The spark images are static and shared:
 * initSparks loads them and clears drops them.
 */
package app.game8;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ParticleEffect extends Effect {
    private int duration;
    private int mode;  // 0=leaves, 1=sparks
    private int baseX, baseY;
    private Vector leaves = new Vector();  // Particle objects
    int column;  // sprite sheet column
    private int ticks;  // frame counter, starts at -1
    private int delay;  // frames to wait before updating
    private Vector sparks = new Vector();  // Particle objects
    private int elapsed;
    private static Image sparkImage;  // f/1.png
    private static Image dotImage;    // f/0.png



    public ParticleEffect(int mode, int baseX, int baseY) {
        // Starting at -1 means the first update brings ticks to 0, so the effect lasts duration +
        // 1 updates; with duration 12, finished is set on the 13th.
        this.ticks = -1;
        this.mode = mode;
        this.baseX = baseX;
        this.baseY = baseY;
        // Modes other than 0 and 1 create no particles, and render and update then do nothing.
        switch (mode) {
            case 0:  // leaf particles
                // A load failure is swallowed, and render then skips every leaf while leafImage is
                // null.
                if (leafImage == null) {
                    try {
                        leafImage = Image.createImage("/f/2.png");
                    } catch (Exception e) {
                    }
                }

                duration = DrawUtil.randomBetween(11, 15);
                int count = DrawUtil.randomBetween(7, 14);
                for (int i = 0; i < count; i++) {
                    Particle p = new Particle();
                    p.x = baseX + DrawUtil.randomSpread(5);
                    p.y = baseY + DrawUtil.randomSpread(7);
                    p.frame = DrawUtil.randomBelow(4);
                    p.kind = (byte) DrawUtil.randomBelow(2);
                    // The upward start speed is reduced by 1 on each update, so each leaf arcs up
                    // and falls back. Negating vx on even indices sends about half the leaves to
                    // the left.
                    p.vy = -DrawUtil.randomBetween(6, 9);
                    p.vx = DrawUtil.randomBetween(1, 4);
                    if (0 == i % 2) p.vx = -p.vx;
                    leaves.addElement(p);
                }
                break;
            case 1:  // spark/burst particles
                initSparks();
                return;
        }
    }

    private static void drawFrame(Image img, int frame, int x, int y, int offsetX, int offsetY, Graphics g, int col, int frameH, int align, int frameW) {
        if (img != null) {
            int srcY = frame * frameH;
            // Frames outside 0..3 are drawn as frame 3: with frameH 7, frame 5 gives srcY 35,
            // which is above 21, so srcY becomes 21.
            if (srcY > frameH * 3 || srcY < 0) srcY = frameH * 3;
            int srcX = col * frameW;
            g.drawRegion(img, srcX, srcY, frameW, frameH, 0, x, y, 3);  // 3 = HCENTER | VCENTER anchor
        }
    }

    private Image leafImage;  // f/2.png

    public final void render(Graphics g) {
        switch (mode) {
            case 0:  // leaf particles
                if (this.delay > 0) return;
                for (int i = 0; i < leaves.size(); i++) {
                    Particle p = (Particle) leaves.elementAt(i);
                    Image img;
                    int frame;
                    // The split falls at about two thirds of the lifetime. With duration 13, 13/3
                    // is 4, shifted left gives 8, so ticks 0 to 7 show p.frame and later ticks
                    // show frame 3 in place of frame 0.
                    if (this.ticks < (duration / 3) << 1) {
                        if (leafImage == null) continue;
                        img = leafImage;
                        frame = p.frame;
                    } else {
                        if (leafImage == null) continue;
                        img = leafImage;
                        frame = 3;
                        if (p.frame != 0) frame = p.frame;
                    }
                    drawFrame(img, frame, p.x, p.y,
                            0, 3, g, this.column, 7, 4, 7);
                }
                return;
            case 1:  // spark/burst particles
                if (this.delay > 0) return;
                for (int i = 0; i < sparks.size(); i++) {
                    Particle p = (Particle) sparks.elementAt(i);
                    if (p.kind != 0) {
                        drawFrame(sparkImage, p.frame, p.x, p.y,
                                0, 3, g, this.column, 5, 4, 5);
                    } else {
                        drawFrame(dotImage, p.frame, p.x, p.y,
                                0, 3, g, this.column, 9, 4, 9);
                    }
                }
                return;
        }
    }

    public final void update() {
        switch (mode) {
            case 0:  // leaf particles
                if (this.delay > 0) return;
                ++this.ticks;
                for (int i = 0; i < leaves.size(); i++) {
                    Particle p = (Particle) leaves.elementAt(i);
                    p.move();
                    // Speed is added after the move, so the first tick uses the starting vy
                    // unchanged.
                    p.vy++;
                }
                if (this.ticks >= duration) finished = true;
                return;
            case 1:  // spark/burst particles
                // Spark mode counts delay down and holds ticks until delay reaches zero.
                if (this.delay > 0) { this.delay--; return; }
                ++this.ticks;
                ++this.elapsed;
                for (int i = 0; i < sparks.size(); i++) {
                    Particle p = (Particle) sparks.elementAt(i);
                    // vy grows only when p.age is even, not on every tick as it does for leaves.
                    if (p.age % 2 == 0) p.vy++;
                    p.move();
                }
                if (this.ticks >= duration) finished = true;
                return;
        }
    }

    private void initSparks() {
        this.duration = DrawUtil.randomBetween(12, 18);
        // The null check on dotImage alone decides whether both images reload, so a failed load is
        // retried by the next spark effect.
        if (dotImage == null) {
            try {
                sparkImage = Image.createImage("/f/1.png");
                dotImage = Image.createImage("/f/0.png");
            } catch (Exception e) {
            }
        }
        int count = DrawUtil.randomBetween(8, 12);
        for (int i = 0; i < count; i++) {
            Particle p = new Particle();
            p.x = baseX + DrawUtil.randomSpread(3);
            p.y = baseY + DrawUtil.randomSpread(5);
            p.frame = DrawUtil.randomBelow(4);
            p.kind = (byte) DrawUtil.randomBelow(3);
            p.vy = DrawUtil.randomRange(1, 4) - 5;
            p.vx = DrawUtil.randomBelow(6);
            if (0 == i % 2) p.vx = -p.vx;
            sparks.addElement(p);
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        // Dropping both shared images makes the next initSparks reload them, since it checks
        // dotImage.
        ParticleEffect.sparkImage = null;
        ParticleEffect.dotImage = null;
    }

    static {
        // Registers the class with Static under id 21 minus one, that is id 20, when the class is
        // first loaded.
        Static.regClass(20);
        cinitclone();
    }
}
