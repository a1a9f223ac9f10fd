/*
 * Runs a short falling-particle layer in one of two modes, chosen at construction. Mode 0 sprays a
 * random number of particles from one sheet. Mode 1 throws particles drawn from two shared sheets,
 * picked by each particle's kind. The constructor fills the list, update moves the particles and
 * adds downward speed, and paint draws one sheet cell per particle. The effect sets finished once
 * frameCount reaches its randomly chosen duration.
 */
package game.core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ParticleEffect extends BaseLayer {

    /**
     * Starts at -1 so that the first update brings it to 0.
     */
    private int frameCount;
    private int mode;
    private int baseX;
    private int baseY;
    private int duration;
    private int elapsed;
    private int delay;
    private Image particleImage;
    private Vector particles;
    int column;
    private Vector sparks;
    /**
     * The two mode-1 sheets are static, so all instances share them until clears drops them.
     */
    private static Image sparkImage;
    private static Image leafImage;

    public ParticleEffect(int type, int x, int y) {
        particles = new Vector();
        sparks = new Vector();
        frameCount = -1;
        mode = type;
        baseX = x;
        baseY = y;
        switch (mode) {
        case 0:
            if (particleImage == null) {
                try {
                    // If loading fails, the image stays null and paint skips every mode-0
                    // particle.
                    particleImage = Image.createImage("/f/2.png");
                } catch (Exception e) { }
            }
            duration = GameUtil.randBetween(11, 15);
            int count = GameUtil.randBetween(7, 14);
            for (int i = 0; i < count; i++) {
                Particle p = new Particle();
                p.x = baseX + GameUtil.randOffset(5);
                p.y = baseY + GameUtil.randOffset(7);
                p.frame = GameUtil.randInt(4);
                p.kind = (byte) GameUtil.randInt(2);
                // Particles start moving upward, and update adds one to vy each tick. A vy of -6
                // therefore reaches 0 after six updates and then turns downward.
                p.vy = -GameUtil.randBetween(6, 9);
                p.vx = GameUtil.randBetween(1, 4);
                // Even-indexed particles are sent left and odd-indexed ones right.
                if (i % 2 == 0) p.vx = -p.vx;
                particles.addElement(p);
            }
            break;

        case 1:
            initParticles();
            break;
        }
    }

    // Draws one cell of a sprite sheet; out-of-range rows fall back to the fourth row.
    private static void drawFrame(Image img, int row, int x, int y, int flip, int anchor, Graphics g, int column, int cellHeight, int totalRows, int colWidth) {
        // A sheet that failed to load draws nothing.
        if (img == null) return;
        // srcY is the top of the requested row.
        int srcY = row * cellHeight;
        // Example with cellHeight 7: row 5 gives srcY 35, which is above 21, so srcY becomes 21.
        if (srcY > cellHeight * 3 || srcY < 0) srcY = cellHeight * 3;
        // Anchor 3 is HCENTER|VCENTER, so x,y is the cell's centre. The source x is column
        // times colWidth.
        g.drawRegion(img, column * colWidth, srcY, colWidth, cellHeight, 0, x, y, 3);
    }

    public final void paint(Graphics g) {
        switch (mode) {
        case 0:
            if (delay > 0) return;
            for (int i = 0; i < particles.size(); i++) {
                Particle p = (Particle) particles.elementAt(i);
                Image img;
                int row;
                // The row switches after two thirds of the duration. With duration 14, (14/3)<<1
                // is 8, so frames 0 to 7 draw p.frame and later frames draw row 3 in place of
                // frame 0.
                if (frameCount < ((duration / 3) << 1)) {
                    if (particleImage == null) continue;
                    img = particleImage;
                    row = p.frame;
                } else {
                    if (particleImage == null) continue;
                    img = particleImage;
                    row = p.frame == 0 ? 3 : p.frame;
                }
                // Mode 0 cells are 7 by 7 pixels.
                drawFrame(img, row, p.x, p.y, 0, 3, g, column, 7, 4, 7);
            }
            break;

        case 1:
            if (delay > 0) return;
            for (int i = 0; i < sparks.size(); i++) {
                Particle p = (Particle) sparks.elementAt(i);
                // Particles whose kind is nonzero use the 5-pixel spark cells, and kind 0 uses the
                // 9-pixel leaf cells.
                if (p.kind != 0) {
                    drawFrame(sparkImage, p.frame, p.x, p.y, 0, 3, g, column, 5, 4, 5);
                } else {
                    drawFrame(leafImage, p.frame, p.x, p.y, 0, 3, g, column, 9, 4, 9);
                }
            }
            break;
        }
    }

    public final void update() {
        switch (mode) {
        case 0:
            if (delay > 0) return;
            frameCount++;
            for (int i = 0; i < particles.size(); i++) {
                Particle p = (Particle) particles.elementAt(i);
                p.update();
                p.vy++;
            }
            if (frameCount >= duration) finished = true;
            break;

        case 1:
            // In mode 1, nothing moves or ages until the delay has counted down to zero.
            if (delay > 0) {
                delay--;
                return;
            }
            frameCount++;
            elapsed++;
            for (int i = 0; i < sparks.size(); i++) {
                Particle p = (Particle) sparks.elementAt(i);
                // vy grows only when age is even, which gives half the gravity of mode 0.
                if (p.age % 2 == 0) p.vy++;
                p.update();
            }
            if (frameCount >= duration) finished = true;
            break;
        }
    }

    private void initParticles() {
        duration = GameUtil.randBetween(12, 18);
        // Both sheets are loaded under one guard keyed on leafImage. If a load fails, leafImage
        // stays null, so the next mode-1 effect tries again.
        if (leafImage == null) {
            try {
                sparkImage = Image.createImage("/f/1.png");
                leafImage = Image.createImage("/f/0.png");
            } catch (Exception e) { }
        }
        int count = GameUtil.randBetween(8, 12);
        for (int i = 0; i < count; i++) {
            Particle p = new Particle();
            p.x = baseX + GameUtil.randOffset(3);
            p.y = baseY + GameUtil.randOffset(5);
            p.frame = GameUtil.randInt(4);
            p.kind = (byte) GameUtil.randInt(3);
            // Subtracting 5 makes the starting vertical speed negative, so the particle goes
            // upward. For example, a draw of 2 gives -3.
            p.vy = GameUtil.randRange(1, 4) - 5;
            p.vx = GameUtil.randInt(6);
            if (i % 2 == 0) p.vx = -p.vx;
            sparks.addElement(p);
        }
    }

    /**
     * Drops the shared sheets; the next mode-1 effect reloads them.
     */
    public static void clears() {
        sparkImage = null;
        leafImage = null;
    }

    public static void cinitclone() {

    }
    static {
        Static.regClass(20);
        cinitclone();
    }
}
