/*
 * Draws a short-lived particle burst in one of two modes chosen by the constructor's type. Mode 0
 * scatters particles around the base point and draws them from a per-instance sheet. Mode 1 does
 * the same from two static sheets that every instance shares. The constructor seeds the particle
 * list, update advances timer, moves each particle and sets finished once timer reaches duration,
 * and render draws each particle through drawFrame. While delay is positive, neither update nor
 * render does anything in either mode, except that mode 1 update counts delay down.
 */
package game.core2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class AnimatedEffect extends Effect
{

    public AnimatedEffect(int type, int x, int y)
    {
        particles = new Vector();
        sparks = new Vector();
        // timer starts at -1, so the first update brings it to 0, the first value compared against
        // duration.
        timer = -1;
        mode = type;
        baseX = x;
        baseY = y;
        switch(mode)
        {
        case 0:
            if(image == null)
                try
                {
                    image = Image.createImage("/f/2.png");
                }
                catch(Exception _ex) { }
            duration = Draw.randomBetween(11, 15);
            int count = Draw.randomBetween(7, 14);
            for(int i = 0; i < count; i++)
            {
                Particle particle = new Particle();
                particle.x = baseX + Draw.randomOffset(5);
                particle.y = baseY + Draw.randomOffset(7);
                particle.row = Draw.randomIndex(4);
                particle.kind = (byte)Draw.randomIndex(2);
                // Ages start negative, and update raises each one by one per call.
                particle.age = -Draw.randomBetween(6, 9);
                particle.speed = Draw.randomBetween(1, 4);
                // Even-indexed particles get the negated speed, so about half of them carry a
                // negative speed.
                if(i % 2 == 0)
                    particle.speed = -particle.speed;
                particles.addElement(particle);
            }

            break;

        case 1:
            initParticles();
            break;
        }
    }

    // Draws one frame cell of a sprite sheet; rows outside 0..3 fall back to row 3.
    private static void drawFrame(Image image, int row, int x, int y, int unused1, int unused2, Graphics g, int column, int frameHeight, int unused3, int frameWidth)
    {
        if(image != null)
        {
            int sy = row * frameHeight;
            if(sy > frameHeight * 3 || sy < 0)
                sy = frameHeight * 3;
            
            // Anchor 3 is HCENTER | VCENTER, so x and y are the cell centre. column picks the sheet
            // column, and the region must stay inside the image or drawRegion throws.
            g.drawRegion(image, column * frameWidth, sy, frameWidth, frameHeight, 0, x, y, 3);
        }
    }

    public void render(Graphics g)
    {
        switch(mode)
        {
        case 0:
            if(delay > 0)
                return;
            for(int i = 0; i < particles.size(); i++)
            {
                Particle particle = (Particle)particles.elementAt(i);
                Image img;
                int row;
                // The first two thirds of duration use each particle's own row, and after that row
                // 0 is drawn as row 3. Example: duration 13 gives 13 / 3 << 1 = 8, so timer 0 to 7
                // keeps the rows.
                if(timer < (duration / 3 << 1))
                {
                    if(image == null)
                        continue;
                    img = image;
                    row = particle.row;
                } else
                {
                    if(image == null)
                        continue;
                    img = image;
                    row = particle.row == 0 ? 3 : particle.row;
                }
                // column is the sheet column for every particle; cells are 7 wide and 7 high.
                drawFrame(img, row, particle.x, particle.y, 0, 3, g, column, 7, 4, 7);
            }

            break;

        case 1:
            if(delay > 0)
                return;
            for(int i = 0; i < sparks.size(); i++)
            {
                Particle particle = (Particle)sparks.elementAt(i);
                // kind 0 draws a 9 by 9 cell from leafImage, and any other kind draws a 5 by 5
                // cell from sparkImage.
                if(particle.kind != 0)
                    drawFrame(sparkImage, particle.row, particle.x, particle.y, 0, 3, g, column, 5, 4, 5);
                else
                    drawFrame(leafImage, particle.row, particle.x, particle.y, 0, 3, g, column, 9, 4, 9);
            }

            return;
        }
    }

    public void update()
    {
        switch(mode)
        {
        case 0:
            if(delay > 0)
                return;
            timer++;
            for(int i = 0; i < particles.size(); i++)
            {
                Particle particle = (Particle)particles.elementAt(i);
                particle.move();
                particle.age++;
            }

            if(timer >= duration)
                finished = true;
            break;

        case 1:
            if(delay > 0)
            {
                delay--;
                return;
            }
            timer++;
            ticks++;
            for(int i = 0; i < sparks.size(); i++)
            {
                Particle particle = (Particle)sparks.elementAt(i);
                // Age rises only while phase is even, but move runs on every update.
                if(particle.phase % 2 == 0)
                    particle.age++;
                particle.move();
            }

            if(timer >= duration)
                finished = true;
            break;
        }
    }

    private void initParticles()
    {
        duration = Draw.randomBetween(12, 18);
        // Both sheets are static, so they load once for all instances. leafImage is the test
        // because it is assigned last, and a failed load leaves it null, so the next mode 1 effect
        // tries again.
        if(leafImage == null)
            try
            {
                sparkImage = Image.createImage("/f/1.png");
                leafImage = Image.createImage("/f/0.png");
            }
            catch(Exception _ex) { }
        int j = Draw.randomBetween(8, 12);
        for(int i = 0; i < j; i++)
        {
            Particle particle = new Particle();
            particle.x = baseX + Draw.randomOffset(3);
            particle.y = baseY + Draw.randomOffset(5);
            particle.row = Draw.randomIndex(4);
            particle.kind = (byte)Draw.randomIndex(3);
            particle.age = Draw.randomInRange(1, 4) - 5;
            particle.speed = Draw.randomIndex(6);
            if(i % 2 == 0)
                particle.speed = -particle.speed;
            sparks.addElement(particle);
        }

    }

    private int mode;

    private int baseX;
    private int baseY;

    /**
     * Shared by all mode 1 instances and loaded lazily by initParticles.
     */
    private static Image sparkImage;
    private static Image leafImage;

    private Image image;

    private Vector particles;

    private int duration;

    private int ticks;
    private int delay;

    private int timer;

    /**
     * Sheet column used for every particle in render. Nothing in this class sets it, so it stays 0
     * unless it is set from outside.
     */
    int column;

    private Vector sparks;

    public static void cinitclone()
    {
    }

    /**
     * Drops the shared sheets, so the next mode 1 effect reloads them in initParticles.
     */
    public static void clears()
    {
        sparkImage = null;
        leafImage = null;
    }

    static
    {
        Static.regClass(20);
        cinitclone();
    }
}
