/*
 * Loads frame animations from encoded bytes held in the static cache, keyed by the decimal id, and
 * draws them from the matching ImageBank image. A constructor looks up the entry, and parseData
 * fills the part rectangles, the per-frame element lists (group 0 and the rest) and the step
 * sequence. advance() or advanceByMode() then moves cstep through sequence to choose cframe. The
 * draw methods render the primary or secondary list of the current or a given frame, clipped to
 * the image and optionally mirrored. clears() drops the cache, and cinitclone() must run again
 * before more sprites are built.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class FrameSprite
{

    /**
     * Play mode comes from duration: -1 selects mode 3 (repeat), 0 selects mode 1 (play once), and
     * any other value selects mode 2, where endTime is compared with System.currentTimeMillis().
     * imageId is narrowed to short, while the cache lookup uses the full id.
     */
    public FrameSprite(int id, long duration, boolean unused1, boolean flip, boolean unused2, int unused3, byte spritePriority)
    {
        frames = new Vector();
        partData = new byte[][] {
            new byte[1], new byte[1], new byte[1], new byte[1]
        };
        imageId = 0;
        playMode = 0;
        if(duration == -1L)
        {
            playMode = 3;
        } else
        if(duration == 0L)
        {
            playMode = 1;
        } else
        {
            playMode = 2;
        }
        endTime = duration;
        imageId = (short)id;
        priority = spritePriority;
        flipped = flip;
        // The key is the decimal text of id, so id 12 looks up "12". A missing entry leaves frames
        // empty and parts null, and every draw method then returns at its size check.
        FrameElement frameentry = (FrameElement)cache.get(new StringBuffer(String.valueOf(id)).toString());
        if(frameentry != null)
        {
            parseData(frameentry.data);
        }
    }

    /**
     * Sprite that starts after startDelay calls to advance(). All three triggers start at -1, so
     * advance() fires nothing until setTriggers() is called.
     */
    public FrameSprite(int id, int posX, int posY, int startDelay)
    {
        frames = new Vector();
        partData = new byte[][] {
            new byte[1], new byte[1], new byte[1], new byte[1]
        };
        imageId = 0;
        playMode = 0;
        x = (short)posX;
        y = (short)posY;
        // While positive, advance() only counts this down, and drawCurrent and drawCurrentAlt draw
        // nothing.
        delay = startDelay;
        imageId = id;
        FrameElement frameentry = (FrameElement)cache.get(new StringBuffer(String.valueOf(id)).toString());
        // Each -1 disables a trigger in advance(); playMode stays 0, so advanceByMode() plays the
        // sequence once.
        effectStep = exitStep = effectType = -1;
        if(frameentry != null)
        {
            parseData(frameentry.data);
        }
    }

    /**
     * Positioned sprite with the same duration-to-mode mapping as the first constructor.
     */
    public FrameSprite(int id, int posX, int posY, long duration)
    {
        frames = new Vector();
        partData = new byte[][] {
            new byte[1], new byte[1], new byte[1], new byte[1]
        };
        imageId = 0;
        playMode = 0;
        x = (short)posX;
        y = (short)posY;
        endTime = duration;
        imageId = (short)id;
        if(duration == -1L)
        {
            playMode = 3;
        } else
        if(duration == 0L)
        {
            playMode = 1;
        } else
        {
            playMode = 2;
        }
        FrameElement frameentry = (FrameElement)cache.get(new StringBuffer(String.valueOf(id)).toString());
        if(frameentry != null)
        {
            parseData(frameentry.data);
        } else
        {
            // Only this constructor reports a missing cache entry, printing a message with the id.
            System.out.println((new StringBuffer("khong co data ")).append(id).toString());
        }
    }

    /**
     * Only mode 3 in advanceByMode() reads this; a positive value delays each restart of the
     * sequence.
     */
    public final void setLoopSeconds(byte seconds)
    {
        loopSeconds = seconds;
    }

    /**
     * Bare sprite at (0, 0) in play mode 0, with no start delay.
     */
    public FrameSprite(int id)
    {
        frames = new Vector();
        partData = new byte[][] {
            new byte[1], new byte[1], new byte[1], new byte[1]
        };
        imageId = 0;
        playMode = 0;
        imageId = id;
        FrameElement frameentry = (FrameElement)cache.get(new StringBuffer(String.valueOf(id)).toString());
        if(frameentry != null)
        {
            parseData(frameentry.data);
        }
    }

    /**
     * Reads, in order: a part count and five unsigned bytes per part for FramePart; a short frame
     * count, then per frame a byte element count, with each element's two shorts, a byte, a flip
     * byte and a group byte; an unsigned-byte sequence length with each step stored as a short;
     * one skipped byte; then three byte-length-prefixed arrays. Frames are appended to the
     * existing vector. Any exception ends parsing where it occurred and is printed, and what was
     * already stored stays.
     */
    private void parseData(byte data[])
    {
        try
        {
            DataInputStream datainputstream = new DataInputStream(new ByteArrayInputStream(data));
            byte byte0 = datainputstream.readByte();
            parts = new FramePart[byte0];
            for(int k = 0; k < byte0; k++)
            {
                parts[k] = new FramePart(datainputstream.readUnsignedByte(), datainputstream.readUnsignedByte(), datainputstream.readUnsignedByte(), datainputstream.readUnsignedByte(), datainputstream.readUnsignedByte());
            }

            short word0 = datainputstream.readShort();
            for(int j = 0; j < word0; j++)
            {
                byte k1 = datainputstream.readByte();
                Vector vector = new Vector();
                Vector vector1 = new Vector();
                for(int i = 0; i < k1; i++)
                {
                    FrameElement frameelement = new FrameElement(datainputstream.readShort(), datainputstream.readShort(), datainputstream.readByte());
                    frameelement.flip = datainputstream.readByte();
                    frameelement.group = datainputstream.readByte();
                    // Group 0 elements go in the first list passed to FrameGroup, and every other
                    // group value goes in the second.
                    if(frameelement.group == 0)
                    {
                        vector.addElement(frameelement);
                    } else
                    {
                        vector1.addElement(frameelement);
                    }
                }

                frames.addElement(new FrameGroup(vector, vector1));
            }

            short word1 = (short)datainputstream.readUnsignedByte();
            sequence = new byte[word1];
            for(int l = 0; l < word1; l++)
            {
                // Only the low byte of each step is kept because sequence and cframe are bytes;
                // 300 becomes 44.
                sequence[l] = (byte)datainputstream.readShort();
            }

            datainputstream.readByte();
            byte l1 = datainputstream.readByte();
            partData[0] = new byte[l1];
            byte byte1 = l1;
            for(int k1 = 0; k1 < byte1; k1++)
            {
                partData[0][k1] = datainputstream.readByte();
            }

            l1 = datainputstream.readByte();
            partData[1] = new byte[l1];
            byte1 = l1;
            for(int j1 = 0; j1 < byte1; j1++)
            {
                partData[1][j1] = datainputstream.readByte();
            }

            // The third array goes to slot 3, so slot 2 keeps its one-byte placeholder.
            l1 = datainputstream.readByte();
            partData[3] = new byte[l1];
            byte1 = l1;
            for(int i1 = 0; i1 < byte1; i1++)
            {
                partData[3][i1] = datainputstream.readByte();
            }

        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Draws the primary elements of frame frameIndex at (x, y). When direction is 2 or 6 the frame
     * is mirrored horizontally around x.
     */
    public final void drawFrameFlipped(Graphics g, int x, int y, int frameIndex, int direction)
    {
        // Only the upper bound is checked; a negative frameIndex makes elementAt throw before the
        // try, so the exception reaches the caller.
        if(frameIndex >= frames.size())
        {
            return;
        }
        FrameGroup frame = (FrameGroup)frames.elementAt(frameIndex);
        try
        {
            Vector vector = frame.primaryElements;
            for(int j1 = 0; j1 < vector.size(); j1++)
            {
                FrameElement element = (FrameElement)vector.elementAt(j1);
                // partIndex selects the source rectangle. The image is fetched for each element,
                // and a missing holder or image skips only that element.
                FramePart fps = parts[element.partIndex];
                ImageHolder imagesSurface = ImageBank.get((short)imageId);
                if(imagesSurface == null || imagesSurface.image == null)
                {
                    continue;
                }
                int draw_x = element.x;
                int draw_y = element.y;
                int crop_x = fps.width;
                int crop_y = fps.height;
                // In MIDP drawRegion, transform 2 is Sprite.TRANS_MIRROR, so flip value 1 draws
                // the element mirrored and any other value draws it untransformed.
                int draw_flip = element.flip != 1 ? 0 : 2;
                short cropAtX = fps.srcX;
                short cropAtY = fps.srcY;
                int img_width = imagesSurface.image.getWidth();
                int img_height = imagesSurface.image.getHeight();
                // The source rectangle is clamped to the image: an origin past the edge restarts
                // at 0, and an overlong width or height is cut. For an image 100 wide, srcX 90
                // with width 20 gives crop_x 10.
                if(cropAtX > img_width)
                    cropAtX = 0;
                if(cropAtY > img_height)
                    cropAtY = 0;
                if((cropAtX + crop_x) > img_width)
                    crop_x = img_width - cropAtX;
                if((cropAtY + crop_y) > img_height)
                    crop_y = img_height - cropAtY;
                // For directions 2 and 6 the whole frame is mirrored: each element's own mirror
                // flag is toggled and its position is reflected around x.
                if(direction != 2 && direction != 6)
                {
                    // drawRegion treats anchor 0 as top-left.
                    g.drawRegion(imagesSurface.image, cropAtX, cropAtY, crop_x, crop_y, draw_flip, x + draw_x, y + draw_y, 0);
                } else
                {
                    if(draw_flip == 2)
                    {
                        draw_flip = 0;
                    } else
                    {
                        draw_flip = 2;
                    }
                    // The element's right edge lands where its left edge was, reflected around x.
                    // Example: element x 5, width 10 draws from x-15 to x-5.
                    g.drawRegion(imagesSurface.image, cropAtX, cropAtY, crop_x, crop_y, draw_flip, x + -(draw_x + crop_x), y + draw_y, 0);
                }
            }

        }
        catch(Exception exception)
        {
            // An exception stops the remaining elements of this frame and is printed.
            exception.printStackTrace();
        }
    }

    /**
     * Draws the secondary elements of the current frame at the sprite's own position, with no
     * direction mirroring, and draws nothing while a start delay is pending.
     */
    public final void drawCurrent(Graphics g)
    {
        if(delay > 0)
        {
            return;
        }
        if(cframe >= frames.size())
        {
            return;
        }
        FrameGroup frame = (FrameGroup)frames.elementAt(cframe);
        try
        {
            Vector vector = frame.secondaryElements;
            for(int j = 0; j < vector.size(); j++)
            {
                FrameElement element = (FrameElement)vector.elementAt(j);
                FramePart fps = parts[element.partIndex];
                ImageHolder imagesSurface = ImageBank.get((short)imageId);
                if(imagesSurface == null || imagesSurface.image == null)
                {
                    continue;
                }
                int draw_x = element.x;
                int draw_y = element.y;
                int crop_x = fps.width;
                int crop_y = fps.height;
                short cropAtX = fps.srcX;
                int draw_flip = element.flip != 1 ? 0 : 2;
                short cropAtY = fps.srcY;
                int img_width = imagesSurface.image.getWidth();
                int img_height = imagesSurface.image.getHeight();
                if(cropAtX > img_width)
                    cropAtX = 0;
                if(cropAtY > img_height)
                    cropAtY = 0;
                if((cropAtX + crop_x) > img_width)
                    crop_x = img_width - cropAtX;
                if((cropAtY + crop_y) > img_height)
                    crop_y = img_height - cropAtY;
                g.drawRegion(imagesSurface.image, cropAtX, cropAtY, crop_x, crop_y, draw_flip, x + draw_x, y + draw_y, 0);
            }

        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Same as drawCurrent, but draws the primary elements.
     */
    public final void drawCurrentAlt(Graphics g)
    {
        if(delay > 0)
        {
            return;
        }
        if(cframe >= frames.size())
        {
            return;
        }
        FrameGroup frame = (FrameGroup)frames.elementAt(cframe);
        try
        {
            Vector vector = frame.primaryElements;
            for(int j = 0; j < vector.size(); j++)
            {
                FrameElement element = (FrameElement)vector.elementAt(j);
                FramePart fps = parts[element.partIndex];
                ImageHolder imagesSurface = ImageBank.get((short)imageId);
                if(imagesSurface == null || imagesSurface.image == null)
                {
                    continue;
                }
                int draw_x = element.x;
                int draw_y = element.y;
                int crop_x = fps.width;
                int crop_y = fps.height;
                short cropAtX = fps.srcX;
                int draw_flip = element.flip != 1 ? 0 : 2;
                short cropAtY = fps.srcY;
                int img_width = imagesSurface.image.getWidth();
                int img_height = imagesSurface.image.getHeight();
                if(cropAtX > img_width)
                    cropAtX = 0;
                if(cropAtY > img_height)
                    cropAtY = 0;
                if((cropAtX + crop_x) > img_width)
                    crop_x = img_width - cropAtX;
                if((cropAtY + crop_y) > img_height)
                    crop_y = img_height - cropAtY;
                g.drawRegion(imagesSurface.image, cropAtX, cropAtY, crop_x, crop_y, draw_flip, x + draw_x, y + draw_y, 0);
            }

        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Draws the primary elements of the current frame at the sprite's position, even while delay
     * is still positive.
     */
    public final void drawCurrentAltNoDelay(Graphics g)
    {
        if(cframe >= frames.size())
        {
            return;
        }
        FrameGroup frame = (FrameGroup)frames.elementAt(cframe);
        try
        {
            Vector vector = frame.primaryElements;
            for(int j = 0; j < vector.size(); j++)
            {
                FrameElement element = (FrameElement)vector.elementAt(j);
                FramePart fps = parts[element.partIndex];
                ImageHolder imagesSurface = ImageBank.get((short)imageId);
                if(imagesSurface == null || imagesSurface.image == null)
                {
                    continue;
                }
                int draw_x = element.x;
                int draw_y = element.y;
                int crop_x = fps.width;
                int crop_y = fps.height;
                short cropAtX = fps.srcX;
                int draw_flip = element.flip != 1 ? 0 : 2;
                short cropAtY = fps.srcY;
                int img_width = imagesSurface.image.getWidth();
                int img_height = imagesSurface.image.getHeight();
                if(cropAtX > img_width)
                    cropAtX = 0;
                if(cropAtY > img_height)
                    cropAtY = 0;
                if((cropAtX + crop_x) > img_width)
                    crop_x = img_width - cropAtX;
                if((cropAtY + crop_y) > img_height)
                    crop_y = img_height - cropAtY;
                g.drawRegion(imagesSurface.image, cropAtX, cropAtY, crop_x, crop_y, draw_flip, x + draw_x, y + draw_y, 0);
            }

        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Secondary-element counterpart of drawCurrentAltNoDelay, so it also ignores delay.
     */
    public final void drawCurrentNoDelay(Graphics g)
    {
        if(cframe >= frames.size())
        {
            return;
        }
        FrameGroup frame = (FrameGroup)frames.elementAt(cframe);
        try
        {
            Vector vector = frame.secondaryElements;
            for(int j = 0; j < vector.size(); j++)
            {
                FrameElement element = (FrameElement)vector.elementAt(j);
                FramePart fps = parts[element.partIndex];
                ImageHolder imagesSurface = ImageBank.get((short)imageId);
                if(imagesSurface == null || imagesSurface.image == null)
                {
                    continue;
                }
                int draw_x = element.x;
                int draw_y = element.y;
                int crop_x = fps.width;
                int crop_y = fps.height;
                short cropAtX = fps.srcX;
                int draw_flip = element.flip != 1 ? 0 : 2;
                short cropAtY = fps.srcY;
                int img_width = imagesSurface.image.getWidth();
                int img_height = imagesSurface.image.getHeight();
                if(cropAtX > img_width)
                    cropAtX = 0;
                if(cropAtY > img_height)
                    cropAtY = 0;
                if((cropAtX + crop_x) > img_width)
                    crop_x = img_width - cropAtX;
                if((cropAtY + crop_y) > img_height)
                    crop_y = img_height - cropAtY;
                g.drawRegion(imagesSurface.image, cropAtX, cropAtY, crop_x, crop_y, draw_flip, x + draw_x, y + draw_y, 0);
            }

        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Secondary-element counterpart of drawFrameFlipped, with the same mirroring rule for direction
     * equal to 2 or 6.
     */
    public final void drawFrameFlippedAlt(Graphics g, int x, int y, int frameIndex, int direction)
    {
        if(frameIndex >= frames.size())
        {
            return;
        }
        FrameGroup frame = (FrameGroup)frames.elementAt(frameIndex);
        try
        {
            Vector vector = frame.secondaryElements;
            for(int k1 = 0; k1 < vector.size(); k1++)
            {
                FrameElement element = (FrameElement)vector.elementAt(k1);
                FramePart fps = parts[element.partIndex];
                ImageHolder imagesSurface = ImageBank.get((short)imageId);
                if(imagesSurface == null || imagesSurface.image == null)
                {
                    continue;
                }
                int draw_x = element.x;
                int draw_y = element.y;
                int crop_x = fps.width;
                int crop_y = fps.height;
                int draw_flip = element.flip != 1 ? 0 : 2;
                short cropAtX = fps.srcX;
                short cropAtY = fps.srcY;
                int img_width = imagesSurface.image.getWidth();
                int img_height = imagesSurface.image.getHeight();
                if(cropAtX > img_width)
                    cropAtX = 0;
                if(cropAtY > img_height)
                    cropAtY = 0;
                if((cropAtX + crop_x) > img_width)
                    crop_x = img_width - cropAtX;
                if((cropAtY + crop_y) > img_height)
                    crop_y = img_height - cropAtY;
                if(direction != 2 && direction != 6)
                {
                    g.drawRegion(imagesSurface.image, cropAtX, cropAtY, crop_x, crop_y, draw_flip, x + draw_x, y + draw_y, 0);
                } else
                {
                    if(draw_flip == 2)
                    {
                        draw_flip = 0;
                    } else
                    {
                        draw_flip = 2;
                    }
                    g.drawRegion(imagesSurface.image, cropAtX, cropAtY, crop_x, crop_y, draw_flip, x + -(draw_x + crop_x), y + draw_y, 0);
                }
            }

        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Draws the primary elements of the current frame at the given x and y instead of the sprite's
     * position, and ignores delay.
     */
    public final void drawFrameAt(Graphics g, int x, int y)
    {
        if(cframe >= frames.size())
        {
            return;
        }
        FrameGroup frame = (FrameGroup)frames.elementAt(cframe);
        try
        {
            Vector vector = frame.primaryElements;
            for(int j = 0; j < vector.size(); j++)
            {
                FrameElement element = (FrameElement)vector.elementAt(j);
                FramePart fps = parts[element.partIndex];
                ImageHolder imagesSurface = ImageBank.get((short)imageId);
                if(imagesSurface == null || imagesSurface.image == null)
                {
                    continue;
                }
                int draw_x = element.x;
                int draw_y = element.y;
                int crop_x = fps.width;
                int crop_y = fps.height;
                short cropAtX = fps.srcX;
                int draw_flip = element.flip != 1 ? 0 : 2;
                short cropAtY = fps.srcY;
                int img_width = imagesSurface.image.getWidth();
                int img_height = imagesSurface.image.getHeight();
                if(cropAtX > img_width)
                    cropAtX = 0;
                if(cropAtY > img_height)
                    cropAtY = 0;
                if((cropAtX + crop_x) > img_width)
                    crop_x = img_width - cropAtX;
                if((cropAtY + crop_y) > img_height)
                    crop_y = img_height - cropAtY;
                g.drawRegion(imagesSurface.image, cropAtX, cropAtY, crop_x, crop_y, draw_flip, x + draw_x, y + draw_y, 0);
            }

        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Secondary-element counterpart of drawFrameAt.
     */
    public final void drawFrameAtAlt(Graphics g, int x, int y)
    {
        if(cframe >= frames.size())
        {
            return;
        }
        FrameGroup frame = (FrameGroup)frames.elementAt(cframe);
        try
        {
            Vector vector = frame.secondaryElements;
            for(int j = 0; j < vector.size(); j++)
            {
                FrameElement element = (FrameElement)vector.elementAt(j);
                FramePart fps = parts[element.partIndex];
                ImageHolder imagesSurface = ImageBank.get((short)imageId);
                if(imagesSurface == null || imagesSurface.image == null)
                {
                    continue;
                }
                int draw_x = element.x;
                int draw_y = element.y;
                int crop_x = fps.width;
                int crop_y = fps.height;
                short cropAtX = fps.srcX;
                int draw_flip = element.flip != 1 ? 0 : 2;
                short cropAtY = fps.srcY;
                int img_width = imagesSurface.image.getWidth();
                int img_height = imagesSurface.image.getHeight();
                if(cropAtX > img_width)
                    cropAtX = 0;
                if(cropAtY > img_height)
                    cropAtY = 0;
                if((cropAtX + crop_x) > img_width)
                    crop_x = img_width - cropAtX;
                if((cropAtY + crop_y) > img_height)
                    crop_y = img_height - cropAtY;
                g.drawRegion(imagesSurface.image, cropAtX, cropAtY, crop_x, crop_y, draw_flip, x + draw_x, y + draw_y, 0);
            }

        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * advance() fires the effect when cstep equals effectStep, and sets the exit code when it
     * equals exitStep; -1 disables a trigger. Only the startDelay constructor sets all three to
     * -1. The others leave them at 0, which advance() treats as active at step 0.
     */
    public final void setTriggers(int effectStep, int effectType, int exitStep)
    {
        this.effectStep = effectStep;
        this.effectType = effectType;
        this.exitStep = exitStep;
    }

    /**
     * Consumes the start delay first, then shows sequence[cstep], fires that step's triggers and
     * moves on, wrapping to 0 and setting finished after the last step. With delay 2 and four
     * steps, calls 1 and 2 only count down, call 3 shows sequence[0], and call 6 shows sequence[3]
     * and sets finished. Call 7 starts the next pass, so triggers fire again on every pass.
     */
    public final void advance()
    {
        if(delay > 0)
        {
            delay--;
            return;
        }
        // A sprite without parsed data stays on frame 0.
        if(sequence == null)
        {
            return;
        }
        if(cstep < sequence.length)
        {
            cframe = sequence[cstep];
        }
        if(exitStep != -1 && cstep == exitStep)
        {
            // Exit code 20 is written on every pass through exitStep.
            GameCanvas.gameState.exitCode = 20;
        }
        if(effectStep != -1 && effectType != -1 && cstep == effectStep)
        {
            // Type 0 adds an EffectLayer built with 1 and type 1 one built with 0, each at the
            // sprite position with a column from Draw.random(8). Any other type is passed to
            // EffectSpawner.spawn.
            if(effectType == 0)
            {
                EffectLayer effect = new EffectLayer(1, x, y);
                effect.column = Draw.random(8);
                EffectFactory.effects.addElement(effect);
            } else
            if(effectType == 1)
            {
                EffectLayer effect = new EffectLayer(0, x, y);
                effect.column = Draw.random(8);
                EffectFactory.effects.addElement(effect);
            } else
            {
                EffectSpawner.spawn(effectType, x, y, 0);
            }
        }
        cstep++;
        if(cstep >= sequence.length)
        {
            cstep = 0;
            finished = true;
        }
    }

    /**
     * Steps the sequence according to playMode. Any exception, including the one from a null
     * sequence, is caught and ignored.
     */
    public final void advanceByMode()
    {
        try
        {
            switch(playMode)
            {
            // Modes 0 and 1 play once. cstep is incremented before it is read, so with three steps
            // the calls show sequence[1] and sequence[2], then cstep wraps to 0 with finished set
            // and the last frame kept.
            case 0:
            case 1:
                cstep++;
                if(cstep < sequence.length)
                {
                    cframe = sequence[cstep];
                }
                if(cstep >= sequence.length)
                {
                    cstep = 0;
                    finished = true;
                }
                return;

            // Mode 3 repeats. When cstep equals the length, the last frame is held one more call,
            // and a restart is considered only once cstep passes the length.
            case 3:
                cstep++;
                if(cstep < sequence.length)
                {
                    cframe = sequence[cstep];
                }
                if(cstep <= sequence.length)
                {
                    break;
                }
                if(loopSeconds > 0)
                {
                    // lastTime starts at 0, so the first restart happens at once. Later restarts
                    // wait until loopSeconds * 1000 ms have passed, and meanwhile cstep keeps
                    // growing and the last frame stays.
                    if(System.currentTimeMillis() - lastTime > loopSeconds * 1000)
                    {
                        cstep = 0;
                        lastTime = System.currentTimeMillis();
                    }
                } else
                {
                    cstep = 0;
                }
                break;

            // Mode 2 cycles without finishing on wrap; with three steps, cstep goes 1, 2, 0, 1 and
            // so on.
            case 2:
                cstep++;
                if(cstep > sequence.length - 1)
                {
                    cstep = 0;
                }
                if(cstep < sequence.length)
                {
                    cframe = sequence[cstep];
                }
                // endTime is used as an absolute time in milliseconds; finished is set only once
                // the clock passes it.
                long timeLeft = endTime - System.currentTimeMillis();
                if(timeLeft < 0L)
                {
                    finished = true;
                    return;
                }
                break;
            }
        }
        catch(Exception exception) { }
    }

    /**
     * Constructors call cache.get, so cinitclone() must run again before any new FrameSprite is
     * built.
     */
    public static void clears()
    {
        cache = null;
    }

    /**
     * One FrameGroup per encoded frame, indexed by cframe or by frameIndex.
     */
    public Vector frames;
    /**
     * Source rectangles indexed by each element's partIndex; null until parseData runs.
     */
    private FramePart parts[];
    private byte partData[][];
    public long timeValue;
    /**
     * Frame index for each step; null when no data was parsed.
     */
    private byte sequence[];
    private byte cframe;
    /**
     * Position in sequence; in mode 3 it may run past the length while waiting to restart.
     */
    private int cstep;
    /**
     * Set when a pass ends or, in mode 2, when endTime passes; nothing in this class clears it.
     */
    public boolean finished;
    /**
     * Position used by drawCurrent, drawCurrentAlt, their no-delay forms and the effect triggers,
     * stored as short.
     */
    private short x;
    private short y;
    private byte loopSeconds;
    /**
     * Key for both the cache lookup and ImageBank.
     */
    public int imageId;
    public boolean flipped;
    /**
     * Modes 0 and 1 play once, 2 cycles until endTime, and 3 repeats.
     */
    private byte playMode;
    /**
     * Maps the decimal text of an id to a FrameElement whose data field holds that id's encoded
     * animation.
     */
    public static Hashtable cache;
    public byte priority;
    private int delay;
    /**
     * Time of the last mode 3 restart; 0 until the first.
     */
    private long lastTime;
    public long endTime;
    private int effectStep;
    private int effectType;
    private int exitStep;

    static 
    {
        // Calls Static.regClass(48), then creates the cache so constructors can look entries up.
        Static.regClass(48);
        cinitclone();
    }

    public static void cinitclone()
    {
        FrameSprite.cache = new Hashtable();
    }
}
