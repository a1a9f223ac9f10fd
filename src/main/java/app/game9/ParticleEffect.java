/*
 * Short-lived particle burst of one of two kinds, chosen by the constructor. Kind 0 throws
 * particles upward and to both sides from the origin, using one sprite sheet. Kind 1 sprays sparks
 * drawn from two shared sheets. update advances age, moves each particle, adds gravity to its
 * vertical speed, and sets finished once age reaches the random duration. paint draws each
 * particle from the sheet cell picked by its frame and the column field. While pauseFrames is
 * positive nothing is drawn or moved, and only kind 1 counts it down.
 */
package app.game9;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ParticleEffect extends Effect
{
    private int age;
    private int kind;
    private int originX;
    private int originY;
    private int duration;
    private int ticks;
    private int pauseFrames;
    private Image image;
    private Vector bubbles;
    int column;
    private Vector sparks;
    private static Image sparkImage;
    private static Image dustImage;

    static 
    {
        Static.regClass(20);
        cinitclone();
    }

    public ParticleEffect(int kind, int originX, int originY)
    {
        bubbles = new Vector();
        sparks = new Vector();
        // The first update brings age to 0.
        age = -1;
        this.kind = kind;
        this.originX = originX;
        this.originY = originY;

        switch(kind)
        {
        case 0:
            // image is an instance field, still null here, so each kind 0 effect loads its own
            // sheet. If loading fails, image stays null and paint draws nothing.
            if(image == null)
            {
                try
                {
                    image = Image.createImage("/f/2.png");
                }
                catch(Exception exception) { }
            }
            duration = DrawUtil.randomBetween(11, 15);
            int count = DrawUtil.randomBetween(7, 14);
            for(int i = 0; i < count; i++)
            {
                Particle b = new Particle();
                b.x = originX + DrawUtil.randomOffset(5);
                b.y = originY + DrawUtil.randomOffset(7);
                b.frame = DrawUtil.randomBelow(4);
                b.variant = (byte)DrawUtil.randomBelow(2);
                // The negative speed starts each particle upward; update then adds 1 per tick, so
                // it arcs back down.
                b.vy = -DrawUtil.randomBetween(6, 9);
                b.vx = DrawUtil.randomBetween(1, 4);
                // Even-indexed particles go left and odd ones right, so the burst spreads both
                // ways.
                if(i % 2 == 0)
                    b.vx = -b.vx;
                bubbles.addElement(b);
            }

            break;

        case 1:
            initSparks();
            break;
        }
    }

    /**
     * Copies one frameWidth by frameHeight cell, at column col and row row, and centres it on x,y
     * using anchor 3 (horizontal plus vertical centre). The spare arguments are unused. With
     * height 7, row 5 gives srcY 35, which is past 21, so 21 is used.
     */
    private static void drawFrame(Image target, int row, int x, int y, int spare1, int spare2, Graphics g, int col, int frameHeight, int spare3, int frameWidth)
    {
        if(target != null)
        {
            // Rows outside the sheet fall back to the fourth row
            int srcY = row * frameHeight;
            if(srcY > frameHeight * 3 || srcY < 0)
                srcY = frameHeight * 3;
            g.drawRegion(target, col * frameWidth, srcY, frameWidth, frameHeight, 0, x, y, 3);
        }
    }

    public final void paint(Graphics g)
    {
        switch(kind)
        {
        case 0:
            if(pauseFrames > 0)
                return;
            for(int i = 0; i < bubbles.size(); i++)
            {
                Particle b = (Particle)bubbles.elementAt(i);
                // Division binds before the shift, so this is two thirds of the duration. With
                // duration 14: 14 / 3 = 4, shifted gives 8, so ages 0 to 7 show frames unchanged.
                if(age < duration / 3 << 1)
                {
                    if(image != null)
                        drawFrame(image, b.frame, b.x, b.y, 0, 3, g, column, 7, 4, 7);
                } else
                if(image != null)
                {
                    // In the last third, frame 0 is shown as frame 3
                    int idx = b.frame != 0 ? b.frame : 3;
                    drawFrame(image, idx, b.x, b.y, 0, 3, g, column, 7, 4, 7);
                }
            }

            break;

        case 1:
            if(pauseFrames > 0)
                return;
            for(int k = 0; k < sparks.size(); k++)
            {
                Particle p = (Particle)sparks.elementAt(k);
                // Non-zero variants use the 5 pixel spark cells; variant 0 uses the 9 pixel dust
                // cells.
                if(p.variant != 0)
                    drawFrame(sparkImage, p.frame, p.x, p.y, 0, 3, g, column, 5, 4, 5);
                else
                    drawFrame(dustImage, p.frame, p.x, p.y, 0, 3, g, column, 9, 4, 9);
            }

            return;
        }
    }

    public final void update()
    {
        switch(kind)
        {
        case 0:
            if(pauseFrames > 0)
                return;
            age++;
            for(int i = 0; i < bubbles.size(); i++)
            {
                Particle b = (Particle)bubbles.elementAt(i);
                b.update();
                // Gravity is added after the move, so it takes effect on the next tick.
                b.vy++;
            }

            if(age >= duration)
                finished = true;
            break;

        case 1:
            if(pauseFrames > 0)
            {
                // Only kind 1 ever decrements the pause.
                pauseFrames--;
                return;
            }
            age++;
            ticks++;
            for(int j = 0; j < sparks.size(); j++)
            {
                Particle p = (Particle)sparks.elementAt(j);
                // Gravity is added only on even timer values, so sparks fall more slowly than kind
                // 0 particles.
                if(p.timer % 2 == 0)
                    p.vy++;
                p.update();
            }

            if(age >= duration)
                finished = true;
            break;
        }
    }

    private void initSparks()
    {
        duration = DrawUtil.randomBetween(12, 18);
        // Both sheets are static and load once, while dustImage is null. clears resets them so the
        // next spark effect reloads them.
        if(dustImage == null)
        {
            try
            {
                sparkImage = Image.createImage("/f/1.png");
                dustImage = Image.createImage("/f/0.png");
            }
            catch(Exception exception) { }
        }
        int count = DrawUtil.randomBetween(8, 12);
        for(int i = 0; i < count; i++)
        {
            Particle s = new Particle();
            s.x = originX + DrawUtil.randomOffset(3);
            s.y = originY + DrawUtil.randomOffset(5);
            s.frame = DrawUtil.randomBelow(4);
            s.variant = (byte)DrawUtil.randomBelow(3);
            s.vy = DrawUtil.randomIn(1, 4) - 5;
            s.vx = DrawUtil.randomBelow(6);
            if(i % 2 == 0)
                s.vx = -s.vx;
            sparks.addElement(s);
        }

    }

    public static void cinitclone() { } public static void clears() { sparkImage = null; dustImage = null; }
}
