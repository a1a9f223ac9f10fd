/*
 * Animates a short burst of sprite particles at a point in one of two modes chosen at
 * construction. Mode 0 loads its own sheet and launches drops upward with alternating sideways
 * speed. Mode 1 sprays particles drawn from two sheets shared by every instance. Each update moves
 * the particles, adds one to their vertical speed (in mode 1 only for even phase), and sets
 * finished once tick reaches the random duration. render draws each particle as one cell of a
 * sheet through drawFrame.
 */
package game5;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ParticleEffect extends Effect {
    
    /**
     * Starts at -1, so the first update makes it 0 and an effect ends after duration + 1 updates.
     */
    private int tick;
    private int mode;
    private int baseX;
    private int baseY;
    private int duration;
    private int offset;
    /**
     * While positive, render draws nothing and update returns early, counting it down only in mode
     * 1; the constructor sets 0.
     */
    private int delay;
    private Image image;
    private Vector drops;
    /**
     * Sheet column of every drawn cell; it is not set in this class, so it stays 0 unless written
     * from outside.
     */
    int frameColumn;
    private Vector bubbles;
    private static Image bubbleImg;
    private static Image leafImg;
    
    public ParticleEffect(int m, int x, int y) {
        this.delay = 0;
        this.image = null;
        this.bubbles = new Vector();
        this.offset = 0;
        this.drops = new Vector();
        this.image = null;
        this.tick = -1;
        this.mode = m;
        this.baseX = x;
        this.baseY = y;
        switch (this.mode) {
            case 0: {
                try {
                    // image was just set to null, so each mode 0 effect loads its own copy; a
                    // failed load leaves it null and render skips every drop.
                    if (this.image == null) {
                        this.image = Image.createImage("/f/2.png");
                    }
                }
                catch (Exception ex) {}
                this.duration = Draw.randomRange(11, 15);
                int count = Draw.randomRange(7, 14);
                for (int i = 0; i < count; ++i) {
                    Particle p;
                    (p = new Particle()).x = x + Draw.randomSpread(5);
                    p.y = y + Draw.randomSpread(7);
                    p.frame = Draw.randomInt(4);
                    p.kind = (byte)Draw.randomInt(2);
                    p.vy = -Draw.randomRange(6, 9);
                    p.vx = Draw.randomRange(1, 4);
                    // Flipping vx on even indices spreads the drops to both sides.
                    if (i % 2 == 0) {
                        p.vx = -p.vx;
                    }
                    this.drops.addElement(p);
                }
                break;
            }
            case 1: {
                this.initBubbles();
                break;
            }
        }
    }
    
    // Draws one cell of a sprite sheet; rows outside 0..3 fall back to row 3.
    private static void drawFrame(Image image, int row, int x, int y, int unused1, int unused2, Graphics g, int column, int frameHeight, int unused3, int frameWidth) {
        // Anchor 3 is Graphics.HCENTER | VCENTER, so x and y are the cell's centre. Example: row 2
        // with frameHeight 7 reads source y 14; row 5 gives 35, above 21, so row 3 is used.
        if (image != null) {
            int srcY = row * frameHeight;
            if (srcY > frameHeight * 3 || srcY < 0) {
                srcY = frameHeight * 3;
            }
            g.drawRegion(image, column * frameWidth, srcY, frameWidth, frameHeight, 0, x, y, 3);
        }
    }
    
    public final void render(Graphics g) {
        switch (this.mode) {
            case 1: {
                if (this.delay > 0) {
                    return;
                }
                for (int i = 0; i < this.bubbles.size(); ++i) {
                    final Particle p;
                    if ((p = (Particle)this.bubbles.elementAt(i)).kind != 0) {
                        drawFrame(ParticleEffect.bubbleImg, p.frame, p.x, p.y, 0, 3, g, this.frameColumn, 5, 4, 5);
                    }
                    else {
                        drawFrame(ParticleEffect.leafImg, p.frame, p.x, p.y, 0, 3, g, this.frameColumn, 9, 4, 9);
                    }
                }
                return;
            }
            case 0: {
                if (this.delay > 0) {
                    return;
                }
                for (int i = 0; i < this.drops.size(); ++i) {
                    final Particle p;
                    int frameIndex;
                    if ((p = (Particle)this.drops.elementAt(i)).frame == 0) {
                        frameIndex = 3;
                    }
                    else {
                        frameIndex = p.frame;
                    }
                    // The shift binds after the division, giving 2 * (duration / 3): duration 14
                    // gives 8, and from tick 8 onward drops of frame 0 switch to row 3.
                    if (this.tick < this.duration / 3 << 1) {
                        if (this.image == null) {
                            continue;
                        }
                        drawFrame(this.image, p.frame, p.x, p.y, 0, 3, g, this.frameColumn, 7, 4, 7);
                    }
                    else {
                        if (this.image == null) {
                            continue;
                        }
                        drawFrame(this.image, frameIndex, p.x, p.y, 0, 3, g, this.frameColumn, 7, 4, 7);
                    }
                }
                break;
            }
        }
    }
    
    @Override
	public final void update() {
        switch (this.mode) {
            case 0: {
                if (this.delay > 0) {
                    return;
                }
                ++this.tick;
                for (int i = 0; i < this.drops.size(); ++i) {
                    final Particle p;
                    (p = (Particle)this.drops.elementAt(i)).move();
                    // Gravity is added after move, so the new speed first shows on the next tick.
                    p.vy += 1;
                }
                if (this.tick >= this.duration) {
                    this.finished = true;
                }
                break;
            }
            case 1: {
                if (this.delay > 0) {
                    --this.delay;
                    return;
                }
                // Only mode 1 advances offset here.
                ++this.tick;
                ++this.offset;
                for (int i = 0; i < this.bubbles.size(); ++i) {
                    final Particle p;
                    // Only particles of even phase get gravity; the rest keep their starting
                    // speed.
                    if ((p = (Particle)this.bubbles.elementAt(i)).phase % 2 == 0) {
                        p.vy += 1;
                    }
                    p.move();
                }
                if (this.tick >= this.duration) {
                    this.finished = true;
                }
                break;
            }
        }
    }
    
    private void initBubbles() {
        this.duration = Draw.randomRange(12, 18);
        // Loading is keyed on leafImg, so after any failed load both images are retried by the
        // next mode 1 effect; null images are simply not drawn.
        if (ParticleEffect.leafImg == null) {
            try {
                ParticleEffect.bubbleImg = Image.createImage("/f/1.png");
                ParticleEffect.leafImg = Image.createImage("/f/0.png");
            }
            catch (Exception ex) {}
        }
        int count = Draw.randomRange(8, 12);
        for (int i = 0; i < count; ++i) {
            Particle p;
            (p = new Particle()).x = this.baseX + Draw.randomSpread(3);
            p.y = this.baseY + Draw.randomSpread(5);
            p.frame = Draw.randomInt(4);
            // kind picks the sheet in render: 0 uses the 9-pixel leafImg cells, and any other
            // value uses the 5-pixel bubbleImg cells.
            p.kind = (byte)Draw.randomInt(3);
            p.vy = Draw.randomBetween(1, 4) - 5;
            p.vx = Draw.randomInt(6);
            if (i % 2 == 0) {
                p.vx = -p.vx;
            }
            this.bubbles.addElement(p);
        }
    }
    
    public static void cinitclone() {
    }

    public static void clears() {
        // The next mode 1 effect reloads them, since initBubbles tests leafImg for null.
        bubbleImg = null;
        leafImg = null;
	}

	static {
        Static.regClass(20);
        cinitclone();
    }
    
     
}
