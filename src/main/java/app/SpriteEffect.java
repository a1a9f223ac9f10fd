/*
 * Shows a short particle burst from sprite sheets, in the mode picked at construction. Mode 0
 * throws particles upward from its own "/f/2.png" sheet and pulls them down every frame. Mode 1
 * sprays particles that use two sheets held in static fields and shared by all instances until
 * clears drops them. update moves the timer and particles and sets done once timer reaches a
 * random duration; paint draws each particle through drawFrame. A sheet that fails to load stays
 * null and is not drawn.
 */
package app;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteEffect extends Effect {
    private Vector sparks;
    private Vector particles;
    private int mode;
    private int baseX;
    private int baseY;
    private int delay;
    private int ticks;
    private int timer;
    private int duration;
    /**
     * Not assigned in this class; drawFrame uses it as the sheet column.
     */
    int frameColumn;
    private Image sprite;

    private static Image sparkImage = null;
    private static Image bubbleImage = null;

    public SpriteEffect(int modeValue, int posX, int posY) {
        sparks = new Vector();
        particles = new Vector();
        // Starts at -1, so the first update makes it 0.
        timer = -1;
        mode = modeValue;
        baseX = posX;
        baseY = posY;
        switch (mode) {
            case 0:
                if (sprite == null) {
                    try {
                        sprite = Image.createImage("/f/2.png");
                    } catch (Exception e) { }
                }
                duration = GfxUtil.randomSpan(11, 15);
                int count = GfxUtil.randomSpan(7, 14);
                for (int i = 0; i < count; i++) {
                    Particle particle = new Particle();
                    particle.x = baseX + GfxUtil.randomOffset(5);
                    particle.y = baseY + GfxUtil.randomOffset(7);
                    particle.frame = GfxUtil.randomIndex(4);
                    particle.type = (byte)GfxUtil.randomIndex(2);
                    particle.velocityY = -GfxUtil.randomSpan(6, 9);
                    particle.velocityX = GfxUtil.randomSpan(1, 4);
                    // Even-index particles reverse their horizontal speed, so the burst spreads
                    // both ways.
                    if (i % 2 == 0) {
                        particle.velocityX = -particle.velocityX;
                    }
                    particles.addElement(particle);
                }
                break;

            case 1:
                initParticles();
                break;
        }
    }

    /**
     * Copies the cell at column flip and row frame and centres it on (x, y), since anchor 3 is
     * HCENTER | VCENTER. The anchor and columns arguments are not read. With frameHeight 7, frame
     * 5 gives srcY 35, which is over 21, so row 3 (srcY 21) is drawn.
     */
    private static void drawFrame(Image img, int frame, int x, int y, int unused1,
                                  int anchor, Graphics g, int flip, int frameHeight,
                                  int columns, int frameWidth) {
        if (img != null) {
            int srcY = frame * frameHeight;
            // frames outside the sheet fall back to the fourth row
            if (srcY > frameHeight * 3 || srcY < 0) {
                srcY = frameHeight * 3;
            }
            g.drawRegion(img, flip * frameWidth, srcY, frameWidth, frameHeight, 0, x, y, 3);
        }
    }

    public final void paint(Graphics g) {
        switch (mode) {
            case 0:
                if (delay > 0) {
                    return;
                }
                for (int i = 0; i < particles.size(); i++) {
                    Particle particle = (Particle)particles.elementAt(i);
                    // Two thirds of duration, rounded down: for duration 14, 14 / 3 = 4 and 4 << 1
                    // = 8. After that, frame 0 is drawn as frame 3, while the other frames stay as
                    // they are.
                    if (timer < (duration / 3 << 1)) {
                        if (sprite == null) {
                            continue;
                        }
                        Image img = sprite;
                        int frame = particle.frame;
                        int x = particle.x;
                        int y = particle.y;
                        int unused1 = 0;
                        int anchor = 3;
                        int flip = frameColumn;
                        drawFrame(img, frame, x, y, unused1, anchor, g, flip, 7, 4, 7);
                    } else {
                        if (sprite == null) {
                            continue;
                        }
                        Image img = sprite;
                        int frame = particle.frame == 0 ? 3 : particle.frame;
                        int x = particle.x;
                        int y = particle.y;
                        int unused1 = 0;
                        int anchor = 3;
                        int flip = frameColumn;
                        drawFrame(img, frame, x, y, unused1, anchor, g, flip, 7, 4, 7);
                    }
                }
                break;

            case 1:
                if (delay > 0) {
                    return;
                }
                for (int i = 0; i < sparks.size(); i++) {
                    Particle particle = (Particle)sparks.elementAt(i);
                    // Type 0 draws a 9x9 bubble cell; any other type draws a 5x5 spark cell.
                    drawFrame(particle.type == 0 ? bubbleImage : sparkImage,
                              particle.frame, particle.x, particle.y, 0, 3,
                              g, frameColumn, particle.type == 0 ? 9 : 5, 4,
                              particle.type == 0 ? 9 : 5);
                }
                break;
        }
    }

    public final void update() {
        switch (mode) {
            case 0:
                if (delay > 0) {
                    return;
                }
                timer++;
                for (int i = 0; i < particles.size(); i++) {
                    Particle particle = (Particle)particles.elementAt(i);
                    particle.step();
                    // Speed rises by one after each step, so the upward start speed decays and the
                    // particles fall back.
                    particle.velocityY++;
                }
                if (timer >= duration) {
                    done = true;
                }
                break;

            case 1:
                // In mode 1 a positive delay holds back the timer, the motion and the drawing, one
                // frame at a time.
                if (delay > 0) {
                    delay--;
                    return;
                }
                timer++;
                ticks++;
                for (int i = 0; i < sparks.size(); i++) {
                    Particle particle = (Particle)sparks.elementAt(i);
                    // Mode 1 adds gravity only when age is even, so its particles fall more slowly
                    // than those in mode 0.
                    if (particle.age % 2 == 0) {
                        particle.velocityY++;
                    }
                    particle.step();
                }
                if (timer >= duration) {
                    done = true;
                }
                break;
        }
    }

    private void initParticles() {
        duration = GfxUtil.randomSpan(12, 18);
        // Both sheets are loaded together, guarded only by bubbleImage, so a failed load of it
        // retries both on the next call.
        if (bubbleImage == null) {
            try {
                sparkImage = Image.createImage("/f/1.png");
                bubbleImage = Image.createImage("/f/0.png");
            } catch (Exception e) { }
        }
        int count = GfxUtil.randomSpan(8, 12);
        for (int i = 0; i < count; i++) {
            Particle particle = new Particle();
            particle.x = baseX + GfxUtil.randomOffset(3);
            particle.y = baseY + GfxUtil.randomOffset(5);
            particle.frame = GfxUtil.randomIndex(4);
            particle.type = (byte)GfxUtil.randomIndex(3);
            // The start speed is negative, so the sparks first rise before gravity takes over.
            particle.velocityY = GfxUtil.randomRange(1, 4) - 5;
            particle.velocityX = GfxUtil.randomIndex(6);
            if (i % 2 == 0) {
                particle.velocityX = -particle.velocityX;
            }
            sparks.addElement(particle);
        }
    }

    /**
     * Drops the shared sheets; the next mode 1 effect loads them again.
     */
    public static void clears() {
        sparkImage = null;
        bubbleImage = null;
    }

    static {
        Static.regClass(20);
        cinitclone();
    }

    public static void cinitclone() {
    }
}
