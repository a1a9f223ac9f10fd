/*
 * Animates a short burst of falling sprite particles in one of two styles. Type 0 loads its own
 * sheet and sprays particles upward, to left and right in turn. Type 1 uses two sheets shared by
 * all instances and picks a large or small sprite for each particle. Each update advances frame,
 * moves the particles and adds gravity, and sets finished once frame reaches the random duration.
 * paint draws each particle as one cell of its sheet, and a positive delay holds off both drawing
 * and movement.
 */
package autoclick;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ParticleEffect extends Animation
{

    private int originY;
    private int originX;
    private int type;
    
    private int duration;
    private int ticks;
    private int frame;
    private int delay;
    private Image image;
    private Vector particles;
    int column;
    private Vector mixedParticles;
    private static Image smallSprites;
    private static Image largeSprites;

    public ParticleEffect(int effectType, int x, int y)
    {
        // frame starts at -1, so the first update brings it to 0 before the duration check.
        frame = -1;
        originX = 0;
        originY = 0;
        type = 0;
        duration = 0;
        ticks = 0;
        delay = 0;
        particles = new Vector();
        column = 0;
        mixedParticles = new Vector();
        type = effectType;
        originX = x;
        originY = y;
        switch(type)
        {
        default:
            break;

        case 1:
            initMixedParticles();
            break;

        case 0:
            // image is a new instance field here, so each type 0 effect loads the sheet. If the
            // load fails, image stays null and paint skips every particle.
            if(image == null)
                try
                {
                    image = Image.createImage("/f/2.png");
                }
                catch(Exception exception)
                {
                }
            duration = DrawUtil.randomRange(11, 15);
            int count = DrawUtil.randomRange(7, 14);
            for(int i = 0; i < count; i++)
            {
                Particle particle = new Particle();
                particle.x = x + DrawUtil.randomSpread(5);
                particle.y = y + DrawUtil.randomSpread(7);
                particle.frameRow = DrawUtil.randomBelow(4);
                particle.kind = (byte)DrawUtil.randomBelow(2);
                particle.velocityY = -DrawUtil.randomRange(6, 9);
                particle.velocityX = DrawUtil.randomRange(1, 4);
                // Even-indexed particles are flipped to move left, which splits the burst to both
                // sides.
                if(i % 2 == 0)
                    particle.velocityX = -particle.velocityX;
                particles.addElement(particle);
            }

            break;
        }
    }

    // Draws one cell of a sprite sheet; rows past the fourth fall back to the fourth
    private static void drawFrame(Image image, int row, int x, int y, int transform, int anchor, Graphics g, int column, 
            int frameHeight, int frameCount, int frameWidth)
    {
        if(image != null)
        {
            // A row whose offset is negative or past the fourth cell is drawn as row 3. The
            // transform and anchor arguments go unused: drawRegion always gets transform 0 and
            // anchor 3, which centres the cell on x, y.
            int srcY = row * frameHeight;
            if(srcY > frameHeight * 3 || srcY < 0)
                srcY = frameHeight * 3;
            g.drawRegion(image, column * frameWidth, srcY, frameWidth, frameHeight, 0, x, y, 3);
        }
    }

    public final void paint(Graphics g)
    {
        switch(type)
        {
        default:
            break;

        case 1:
            if(delay > 0)
                return;
            for(int i = 0; i < mixedParticles.size(); i++)
            {
                Particle particle = (Particle)mixedParticles.elementAt(i);
                // Kind 0 draws a 9 pixel cell from the large sheet; any other kind draws a 5 pixel
                // cell from the small sheet.
                if(particle.kind != (byte)0)
                    drawFrame(smallSprites, particle.frameRow, particle.x, particle.y, 0, 3, g, column, 5, 
                            4, 5);
                else
                    drawFrame(largeSprites, particle.frameRow, particle.x, particle.y, 0, 3, g, column, 9, 
                            4, 9);
            }

            break;

        case 0:
            if(delay > 0)
                return;
            for(int j = 0; j < particles.size(); j++)
            {
                Particle particle = (Particle)particles.elementAt(j);
                // This is (duration / 3) << 1, the first two thirds of the effect. With duration
                // 13 it gives 8, so frames up to 7 use each particle's own row, and later frames
                // draw row 0 particles as row 3.
                if(frame < duration / 3 << 1)
                {
                    if(image == null)
                        continue;
                    drawFrame(image, particle.frameRow, particle.x, particle.y, 0, 3, g, column, 
                            7, 4, 7);
                    continue;
                }
                if(image == null)
                    continue;
                int row = particle.frameRow != 0 ? particle.frameRow : 3;
                drawFrame(image, row, particle.x, particle.y, 0, 3, g, column, 7, 4, 7);
            }

            break;
        }
    }

    public final void update()
    {
        switch(type)
        {
        default:
            break;

        case 1:
            if(delay > 0)
            {
                delay--;
                return;
            }
            frame++;
            ticks++;
            for(int i = 0; i < mixedParticles.size(); i++)
            {
                Particle particle = (Particle)mixedParticles.elementAt(i);
                // Gravity is added only on updates where the particle's tick is even, while type 0
                // adds it on every update.
                if(particle.tick % 2 == 0)
                    particle.velocityY++;
                particle.update();
            }

            if(frame >= duration)
                finished = true;
            break;

        case 0:
            if(delay > 0)
                return;
            frame++;
            for(int j = 0; j < particles.size(); j++)
            {
                Particle particle = (Particle)particles.elementAt(j);
                particle.update();
                // Velocity is raised after the move, so each change only shows on the next update.
                particle.velocityY++;
            }

            if(frame >= duration)
                finished = true;
            break;
        }
    }

    private void initMixedParticles()
    {
        duration = DrawUtil.randomRange(12, 18);
        // Both shared sheets are loaded together when largeSprites is null. clears() nulls both,
        // so the next type 1 effect reloads them.
        if(largeSprites == null)
            try
            {
                smallSprites = Image.createImage("/f/1.png");
                largeSprites = Image.createImage("/f/0.png");
            }
            catch(Exception exception)
            {
            }
        int i = DrawUtil.randomRange(8, 12);
        for(int j = 0; j < i; j++)
        {
            Particle particle = new Particle();
            particle.x = originX + DrawUtil.randomSpread(3);
            particle.y = originY + DrawUtil.randomSpread(5);
            particle.frameRow = DrawUtil.randomBelow(4);
            particle.kind = (byte)DrawUtil.randomBelow(3);
            particle.velocityY = DrawUtil.randomBetween(1, 4) - 5;
            particle.velocityX = DrawUtil.randomBelow(6);
            if(j % 2 == 0)
                particle.velocityX = -particle.velocityX;
            mixedParticles.addElement(particle);
        }

    }

    public static void cinitclone()
    {
    }

    public static void clears()
    {
        // Frees only the shared type 1 sheets; each type 0 sheet belongs to its own instance.
        smallSprites = null;
        largeSprites = null;
    }

    static 
    {
        Static.regClass(20);
        cinitclone();
    }
}
