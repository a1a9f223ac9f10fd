/*
 * Builds sprite animations from binary records held in the static cache, keyed by the decimal
 * string of a sprite id, and draws their frames from the image ImageCache returns for that id. A
 * constructor looks the id up and, on a hit, parseData fills the part table, the frame list (each
 * frame split by entry kind into two entry lists) and the sequence of frame indices. Callers then
 * step through the sequence with advance, which honours a start delay and fires the configured
 * triggers, or with tick, whose behaviour depends on the mode chosen from endTime. The paint and
 * draw methods render either the current frame or a frame they are given. initCache must have run,
 * as the static initializer does, before any constructor is used.
 */
package game7;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Animation
{

    /**
     * Sets mode from endTime and records layer and looping; id is cut to a short. If no cached
     * record exists, frames stays empty and sequence stays null, so the paint methods draw nothing
     * and advance returns at once.
     */
    public Animation(int spriteId, long endTime, boolean unusedFlag, boolean loop, boolean unusedOption, int unusedValue, byte layer)
    {
        frames = new Vector();
        indexLists = (new byte[][] {
            new byte[1], new byte[1], new byte[1], new byte[1]
        });
        id = 0;
        mode = 0;
        this.endTime = endTime;
        id = (short)spriteId;
        this.layer = layer;
        // endTime -1 selects mode 3 and 0 selects mode 1; any other value is taken as an absolute
        // System.currentTimeMillis time and selects mode 2, so endTime = now + 5000 loops for
        // about five seconds under tick.
        if(endTime == -1L)
            mode = 3;
        else
        if(endTime == 0L)
            mode = 1;
        else
            mode = 2;
        looping = loop;
        CacheRecord cacherecord;
        // The lookup key is the id written in decimal, so sprite 12 is found under "12"; parseData
        // runs only on a hit.
        if((cacherecord = (CacheRecord)cache.get((new StringBuffer()).append(spriteId).toString())) != null)
            parseData(cacherecord.data);
    }

    /**
     * Leaves mode at 0 (play once under tick) and places the animation at (x, y). It is held for
     * delayFrames calls of advance, during which paintBase and paintOverlay draw nothing.
     */
    public Animation(int spriteId, int x, int y, int delayFrames)
    {
        frames = new Vector();
        indexLists = (new byte[][] {
            new byte[1], new byte[1], new byte[1], new byte[1]
        });
        id = 0;
        mode = 0;
        offsetX = (short)x;
        offsetY = (short)y;
        this.delayFrames = delayFrames;
        id = spriteId;
        CacheRecord cacherecord;
        if((cacherecord = (CacheRecord)cache.get((new StringBuffer()).append(spriteId).toString())) != null)
            parseData(cacherecord.data);
        // Only this constructor disables the event and trigger checks with -1; the other
        // constructors leave all three at 0, which advance reads as position 0 with trigger type
        // 0.
        eventFrame = -1;
        triggerFrame = -1;
        triggerType = -1;
    }

    /**
     * Chooses mode from endTime like the first constructor, and also sets the draw offset used by
     * paintBase, paintOverlay and their Always variants.
     */
    public Animation(int spriteId, int x, int y, long endTime)
    {
        frames = new Vector();
        indexLists = (new byte[][] {
            new byte[1], new byte[1], new byte[1], new byte[1]
        });
        id = 0;
        mode = 0;
        offsetX = (short)x;
        offsetY = (short)y;
        this.endTime = endTime;
        id = (short)spriteId;
        if(endTime == -1L)
            mode = 3;
        else
        if(endTime == 0L)
            mode = 1;
        else
            mode = 2;
        CacheRecord cacherecord;
        if((cacherecord = (CacheRecord)cache.get((new StringBuffer()).append(spriteId).toString())) != null)
            parseData(cacherecord.data);
        else
            System.out.println((new StringBuffer("khong co data ")).append(spriteId).toString());
    }

    /**
     * Pause in whole seconds that mode 3 waits, measured from lastTick, before restarting the
     * sequence; 0 restarts without waiting.
     */
    public final void setDelay(byte delay)
    {
        this.delay = delay;
    }

    /**
     * Mode 0, offsets 0 and no delay, so the paint methods place parts by the entry offsets alone.
     */
    public Animation(int spriteId)
    {
        frames = new Vector();
        indexLists = (new byte[][] {
            new byte[1], new byte[1], new byte[1], new byte[1]
        });
        id = 0;
        mode = 0;
        id = spriteId;
        CacheRecord cacherecord;
        if((cacherecord = (CacheRecord)cache.get((new StringBuffer()).append(spriteId).toString())) != null)
            parseData(cacherecord.data);
    }

    /**
     * Reads, in order: a part count, then five unsigned bytes per part; a frame count, then per
     * frame an entry count and, per entry, two shorts, a byte, a flip byte and a kind byte; a
     * sequence length, then one short per position; one ignored byte; and three byte lists. The
     * record must match this layout exactly, since each field is found only by reading the ones
     * before it.
     */
    private void parseData(byte abyte0[])
    {
        try
        {
            DataInputStream datainputstream = new DataInputStream(new ByteArrayInputStream(abyte0));
            // Counts read with readByte are signed, so a stored count above 127 becomes negative,
            // array creation throws, and the parse ends in the catch below.
            byte byte0 = datainputstream.readByte();
            parts = new FramePart[byte0];
            for(int i = 0; i < byte0; i++)
                parts[i] = new FramePart(datainputstream.readUnsignedByte(), datainputstream.readUnsignedByte(), datainputstream.readUnsignedByte(), datainputstream.readUnsignedByte(), datainputstream.readUnsignedByte());

            short word0 = datainputstream.readShort();
            for(int j = 0; j < word0; j++)
            {
                byte byte1 = datainputstream.readByte();
                Vector vector = new Vector();
                Vector vector1 = new Vector();
                for(int k = 0; k < byte1; k++)
                {
                    CacheRecord cacherecord;
                    (cacherecord = new CacheRecord(datainputstream.readShort(), datainputstream.readShort(), datainputstream.readByte())).flip = datainputstream.readByte();
                    cacherecord.kind = datainputstream.readByte();
                    // Kind 0 entries form one list and every other kind forms the other; both
                    // lists are handed to FrameGroup in that order.
                    if(cacherecord.kind == 0)
                        vector.addElement(cacherecord);
                    else
                        vector1.addElement(cacherecord);
                }

                // Frames are appended as they are read, so a parse failure keeps the frames
                // completed before it.
                frames.addElement(new FrameGroup(vector, vector1));
            }

            short word1;
            // The length is an unsigned byte (0 to 255), but each position is stored as a short
            // and cut to a byte, so 300 becomes 44 and 200 becomes -56. A value at or above
            // frames.size() makes the paint methods draw nothing for that position, and a negative
            // one makes frames.elementAt throw.
            sequence = new byte[word1 = (short)datainputstream.readUnsignedByte()];
            for(int l = 0; l < word1; l++)
                sequence[l] = (byte)datainputstream.readShort();

            // This byte is read only to keep the following lists aligned.
            datainputstream.readByte();
            // Fills lists 0, 1 and 3; list 2 keeps the one-byte array from the constructor.
            byte byte2 = datainputstream.readByte();
            indexLists[0] = new byte[byte2];
            for(int i1 = 0; i1 < byte2; i1++)
                indexLists[0][i1] = datainputstream.readByte();

            byte byte3 = datainputstream.readByte();
            indexLists[1] = new byte[byte3];
            for(int j1 = 0; j1 < byte3; j1++)
                indexLists[1][j1] = datainputstream.readByte();

            byte byte4 = datainputstream.readByte();
            indexLists[3] = new byte[byte4];
            for(int k1 = 0; k1 < byte4; k1++)
                indexLists[3][k1] = datainputstream.readByte();

        }
        catch(Exception exception)
        {
            // A malformed or short record ends here with a printed stack trace, and fields filled
            // before the failure keep their values.
            exception.printStackTrace();
        }
    }

    /**
     * Draws the base entries of frame k, not of the current frame, at (i, j); dir 2 or 6 mirrors
     * the frame around i. A k at or past the frame count draws nothing.
     */
    public final void drawFrameAt(Graphics g, int i, int j, int k, int dir)
    {
        if(k < frames.size())
        {
            FrameGroup framegroup = (FrameGroup)frames.elementAt(k);
            int l1 = 0;
            int i2 = 0;
            try
            {
                // The image is looked up for every entry, and entries are skipped while it is not
                // loaded. Because the loop sits inside the try, an exception from drawRegion stops
                // the rest of this frame.
                for(int i1 = framegroup.base.size(); i2 < i1; i2++)
                {
                    CacheRecord cacherecord1 = (CacheRecord)framegroup.base.elementAt(i2);
                    FramePart framepart1 = parts[cacherecord1.partIndex];
                    ImageRef imageref1;
                    if((imageref1 = ImageCache.get((short)id)) != null && imageref1.image != null)
                    {
                        l1 = cacherecord1.x;
                        int i3 = framepart1.width;
                        int j3 = framepart1.height;
                        short word1 = framepart1.srcX;
                        short word2 = framepart1.srcY;
                        int l2 = imageref1.image.getWidth();
                        int l = imageref1.image.getHeight();
                        // Source coordinates past the image edge fall back to 0, and the size is
                        // cut to what remains: with a 64-pixel-wide image, srcX 50 and width 20,
                        // the drawn width becomes 14.
                        if(word1 > l2)
                            word1 = 0;
                        if(word2 > l)
                            word2 = 0;
                        if(word1 + i3 > l2)
                            i3 = l2 - word1;
                        if(word2 + j3 > l)
                            j3 = l - word2;
                        int k2;
                        // Flip value 1 selects transform 2, Sprite.TRANS_MIRROR in MIDP; any other
                        // value draws the region unchanged.
                        if(cacherecord1.flip == 1)
                            k2 = 2;
                        else
                            k2 = 0;
                        // mirrored directions flip the transform and the x offset
                        if(dir == 2 || dir == 6)
                        {
                            if(k2 == 2)
                                k2 = 0;
                            else
                                k2 = 2;
                            // Mirroring also moves the entry to the other side of the anchor: an
                            // entry at x = 5 with width 20 is drawn from i - 25 to i - 5, the
                            // reflection of i + 5 to i + 25.
                            l1 = -(l1 + i3);
                        }
                        // drawRegion treats anchor 0 as TOP|LEFT, so entry offsets place the
                        // part's top-left corner.
                        g.drawRegion(imageref1.image, word1, word2, i3, j3, k2, i + l1, j + cacherecord1.y, 0);
                    }
                }

            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Draws the current frame's overlay entries at offsetX and offsetY plus each entry offset,
     * without mirroring. Nothing is drawn while delayFrames is above zero.
     */
    public final void paintOverlay(Graphics g)
    {
        if(delayFrames > 0)
            return;
        if(frameIndex < frames.size())
        {
            FrameGroup framegroup = (FrameGroup)frames.elementAt(frameIndex);
            int i = 0;
            int j = 0;
            try
            {
                for(int k = framegroup.overlay.size(); j < k; j++)
                {
                    CacheRecord cacherecord1 = (CacheRecord)framegroup.overlay.elementAt(j);
                    FramePart framepart1 = parts[cacherecord1.partIndex];
                    ImageRef imageref1;
                    if((imageref1 = ImageCache.get((short)id)) != null && imageref1.image != null)
                    {
                        i = cacherecord1.x;
                        int l = framepart1.width;
                        int i1 = framepart1.height;
                        short word1 = framepart1.srcX;
                        short word2 = framepart1.srcY;
                        int j1 = imageref1.image.getWidth();
                        int i2 = imageref1.image.getHeight();
                        if(word1 > j1)
                            word1 = 0;
                        if(word2 > i2)
                            word2 = 0;
                        if(word1 + l > j1)
                            l = j1 - word1;
                        if(word2 + i1 > i2)
                            i1 = i2 - word2;
                        int k1;
                        if(cacherecord1.flip == 1)
                            k1 = 2;
                        else
                            k1 = 0;
                        g.drawRegion(imageref1.image, word1, word2, l, i1, k1, offsetX + i, offsetY + cacherecord1.y, 0);
                    }
                }

            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Base-entry counterpart of paintOverlay, with the same skip while delayFrames is above zero.
     */
    public final void paintBase(Graphics g)
    {
        if(delayFrames > 0)
            return;
        if(frameIndex < frames.size())
        {
            FrameGroup framegroup = (FrameGroup)frames.elementAt(frameIndex);
            int i = 0;
            int j = 0;
            try
            {
                for(int k = framegroup.base.size(); j < k; j++)
                {
                    CacheRecord cacherecord1 = (CacheRecord)framegroup.base.elementAt(j);
                    FramePart framepart1 = parts[cacherecord1.partIndex];
                    ImageRef imageref1;
                    if((imageref1 = ImageCache.get((short)id)) != null && imageref1.image != null)
                    {
                        i = cacherecord1.x;
                        int l = framepart1.width;
                        int i1 = framepart1.height;
                        short word1 = framepart1.srcX;
                        short word2 = framepart1.srcY;
                        int j1 = imageref1.image.getWidth();
                        int i2 = imageref1.image.getHeight();
                        if(word1 > j1)
                            word1 = 0;
                        if(word2 > i2)
                            word2 = 0;
                        if(word1 + l > j1)
                            l = j1 - word1;
                        if(word2 + i1 > i2)
                            i1 = i2 - word2;
                        int k1;
                        if(cacherecord1.flip == 1)
                            k1 = 2;
                        else
                            k1 = 0;
                        g.drawRegion(imageref1.image, word1, word2, l, i1, k1, offsetX + i, offsetY + cacherecord1.y, 0);
                    }
                }

            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Draws the current frame's base entries like paintBase but ignores delayFrames.
     */
    public final void paintBaseAlways(Graphics g)
    {
        if(frameIndex < frames.size())
        {
            FrameGroup framegroup = (FrameGroup)frames.elementAt(frameIndex);
            int i = 0;
            int j = 0;
            try
            {
                for(int k = framegroup.base.size(); j < k; j++)
                {
                    CacheRecord cacherecord1 = (CacheRecord)framegroup.base.elementAt(j);
                    FramePart framepart1 = parts[cacherecord1.partIndex];
                    ImageRef imageref1;
                    if((imageref1 = ImageCache.get((short)id)) != null && imageref1.image != null)
                    {
                        i = cacherecord1.x;
                        int l = framepart1.width;
                        int i1 = framepart1.height;
                        short word1 = framepart1.srcX;
                        short word2 = framepart1.srcY;
                        int j1 = imageref1.image.getWidth();
                        int i2 = imageref1.image.getHeight();
                        if(word1 > j1)
                            word1 = 0;
                        if(word2 > i2)
                            word2 = 0;
                        if(word1 + l > j1)
                            l = j1 - word1;
                        if(word2 + i1 > i2)
                            i1 = i2 - word2;
                        int k1;
                        if(cacherecord1.flip == 1)
                            k1 = 2;
                        else
                            k1 = 0;
                        g.drawRegion(imageref1.image, word1, word2, l, i1, k1, offsetX + i, offsetY + cacherecord1.y, 0);
                    }
                }

            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Overlay counterpart of paintBaseAlways, drawing even while delayFrames is above zero.
     */
    public final void paintOverlayAlways(Graphics g)
    {
        if(frameIndex < frames.size())
        {
            FrameGroup framegroup = (FrameGroup)frames.elementAt(frameIndex);
            int i = 0;
            int j = 0;
            try
            {
                for(int k = framegroup.overlay.size(); j < k; j++)
                {
                    CacheRecord cacherecord1 = (CacheRecord)framegroup.overlay.elementAt(j);
                    FramePart framepart1 = parts[cacherecord1.partIndex];
                    ImageRef imageref1;
                    if((imageref1 = ImageCache.get((short)id)) != null && imageref1.image != null)
                    {
                        i = cacherecord1.x;
                        int l = framepart1.width;
                        int i1 = framepart1.height;
                        short word1 = framepart1.srcX;
                        short word2 = framepart1.srcY;
                        int j1 = imageref1.image.getWidth();
                        int i2 = imageref1.image.getHeight();
                        if(word1 > j1)
                            word1 = 0;
                        if(word2 > i2)
                            word2 = 0;
                        if(word1 + l > j1)
                            l = j1 - word1;
                        if(word2 + i1 > i2)
                            i1 = i2 - word2;
                        int k1;
                        if(cacherecord1.flip == 1)
                            k1 = 2;
                        else
                            k1 = 0;
                        g.drawRegion(imageref1.image, word1, word2, l, i1, k1, offsetX + i, offsetY + cacherecord1.y, 0);
                    }
                }

            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Overlay counterpart of drawFrameAt: draws frame k's overlay entries at (i, j) and mirrors
     * them the same way for dir 2 or 6.
     */
    public final void drawOverlayAt(Graphics g, int i, int j, int k, int dir)
    {
        if(k < frames.size())
        {
            FrameGroup framegroup = (FrameGroup)frames.elementAt(k);
            int j1 = 0;
            int k1 = 0;
            try
            {
                for(int l1 = framegroup.overlay.size(); k1 < l1; k1++)
                {
                    CacheRecord cacherecord1 = (CacheRecord)framegroup.overlay.elementAt(k1);
                    FramePart framepart1 = parts[cacherecord1.partIndex];
                    ImageRef imageref1;
                    if((imageref1 = ImageCache.get((short)id)) != null && imageref1.image != null)
                    {
                        j1 = cacherecord1.x;
                        int i2 = framepart1.width;
                        int j2 = framepart1.height;
                        short word1 = framepart1.srcX;
                        short word2 = framepart1.srcY;
                        int i3 = imageref1.image.getWidth();
                        int j3 = imageref1.image.getHeight();
                        if(word1 > i3)
                            word1 = 0;
                        if(word2 > j3)
                            word2 = 0;
                        if(word1 + i2 > i3)
                            i2 = i3 - word1;
                        if(word2 + j2 > j3)
                            j2 = j3 - word2;
                        int l2;
                        if(cacherecord1.flip == 1)
                            l2 = 2;
                        else
                            l2 = 0;
                        // mirrored directions flip the transform and the x offset
                        if(dir == 2 || dir == 6)
                        {
                            if(l2 == 2)
                                l2 = 0;
                            else
                                l2 = 2;
                            j1 = -(j1 + i2);
                        }
                        g.drawRegion(imageref1.image, word1, word2, i2, j2, l2, i + j1, j + cacherecord1.y, 0);
                    }
                }

            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Draws the current frame's base entries at (scrollX, scrollY) plus each entry offset;
     * offsetX, offsetY and delayFrames are not used here.
     */
    public final void paintBaseAt(Graphics g, int scrollX, int scrollY)
    {
        if(frameIndex < frames.size())
        {
            FrameGroup framegroup = (FrameGroup)frames.elementAt(frameIndex);
            int j = 0;
            FramePart framepart = null;
            int l = 0;
            try
            {
                for(int i1 = framegroup.base.size(); l < i1; l++)
                {
                    CacheRecord cacherecord1 = (CacheRecord)framegroup.base.elementAt(l);
                    FramePart framepart1 = parts[cacherecord1.partIndex];
                    ImageRef imageref1;
                    if((imageref1 = ImageCache.get((short)id)) != null && imageref1.image != null)
                    {
                        j = cacherecord1.x;
                        int j1 = framepart1.width;
                        int k1 = framepart1.height;
                        short word1 = framepart1.srcX;
                        short word2 = framepart1.srcY;
                        int l1 = imageref1.image.getWidth();
                        int i = imageref1.image.getHeight();
                        if(word1 > l1)
                            word1 = 0;
                        if(word2 > i)
                            word2 = 0;
                        if(word1 + j1 > l1)
                            j1 = l1 - word1;
                        if(word2 + k1 > i)
                            k1 = i - word2;
                        int j2;
                        if(cacherecord1.flip == 1)
                        {
                            j2 = 2;
                        } else
                        {
                            j2 = 0;
                        }
                        g.drawRegion(imageref1.image, word1, word2, j1, k1, j2, scrollX + j, scrollY + cacherecord1.y, 0);
                    }
                }

            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Overlay counterpart of paintBaseAt, placing entries relative to (i, j) instead of the stored
     * offsets.
     */
    public final void paintOverlayAt(Graphics g, int i, int j)
    {
        if(frameIndex < frames.size())
        {
            FrameGroup framegroup = (FrameGroup)frames.elementAt(frameIndex);
            int k = 0;
            int l1 = 0;
            try
            {
                for(int i2 = framegroup.overlay.size(); l1 < i2; l1++)
                {
                    CacheRecord cacherecord1 = (CacheRecord)framegroup.overlay.elementAt(l1);
                    FramePart framepart1 = parts[cacherecord1.partIndex];
                    ImageRef imageref1;
                    if((imageref1 = ImageCache.get((short)id)) != null && imageref1.image != null)
                    {
                        k = cacherecord1.x;
                        int i3 = framepart1.width;
                        int j3 = framepart1.height;
                        short word1 = framepart1.srcX;
                        short word2 = framepart1.srcY;
                        int k3 = imageref1.image.getWidth();
                        int l = imageref1.image.getHeight();
                        if(word1 > k3)
                            word1 = 0;
                        if(word2 > l)
                            word2 = 0;
                        if(word1 + i3 > k3)
                            i3 = k3 - word1;
                        if(word2 + j3 > l)
                            j3 = l - word2;
                        int j2;
                        if(cacherecord1.flip == 1)
                        {
                            j2 = 2;
                        } else
                        {
                            j2 = 0;
                        }
                        g.drawRegion(imageref1.image, word1, word2, i3, j3, j2, i + k, j + cacherecord1.y, 0);
                    }
                }

            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }
    }

    /**
     * triggerFrame is the sequence position that fires an effect of type triggerType (0 and 1 make
     * particle kinds 1 and 0, others go to EffectSpawner); eventFrame is the position that sets
     * pendingEvent to 20. -1 disables each check.
     */
    public final void setTriggers(int triggerFrame, int triggerType, int eventFrame)
    {
        this.triggerFrame = triggerFrame;
        this.triggerType = triggerType;
        this.eventFrame = eventFrame;
    }

    /**
     * Steps the sequence once per call and ignores mode. Unlike tick, it applies the current
     * position before moving, so a three-position sequence shows positions 0, 1 and 2 on three
     * calls. The third call sets finished and wraps seqPos to 0. This class never clears finished,
     * so a later replay still reports it.
     */
    public final void advance()
    {
        // During the start delay each call only counts down, so with delayFrames 3 the first frame
        // change happens on the fourth call.
        if(delayFrames > 0)
        {
            delayFrames--;
            return;
        }
        // sequence is null when no record was parsed, and the animation then never advances.
        if(sequence == null)
            return;
        // Every position, the last one included, changes frameIndex.
        if(seqPos < sequence.length)
            frameIndex = sequence[seqPos];
        // The event fires when the position being applied equals eventFrame, before seqPos moves
        // on.
        if(eventFrame != -1)
            if(seqPos == eventFrame)
                Display.gameState.pendingEvent = 20;
        // The effect spawns at offsetX and offsetY, not at any position passed to the At draw
        // methods.
        if(triggerFrame != -1 && triggerType != -1)
            if(seqPos == triggerFrame)
                if(triggerType == 0)
                {
                    ParticleEffect particleeffect = new ParticleEffect(1, offsetX, offsetY);
                    particleeffect.column = Images.randomInt(8);
                    EffectQueue.items.addElement(particleeffect);
                }
                else
                if(triggerType == 1)
                {
                    ParticleEffect particleeffect1 = new ParticleEffect(0, offsetX, offsetY);
                    particleeffect1.column = Images.randomInt(8);
                    EffectQueue.items.addElement(particleeffect1);
                }
                else
                {
                    EffectSpawner.spawn(triggerType, offsetX, offsetY, 0);
                }
        seqPos++;
        // After the wrap, the next call applies position 0 again, so advance keeps looping even
        // once finished is set.
        if(seqPos >= sequence.length)
        {
            seqPos = 0;
            finished = true;
        }
    }

    /**
     * Each mode increments seqPos before reading it, so the position a case lands on is the one
     * applied.
     */
    public final void tick()
    {
        // Any exception is swallowed and that tick is lost, such as the one from sequence.length
        // when no record was parsed; in every mode seqPos has already been incremented by then.
        try
        {
            // mode 0/1: play once, 2: loop until endTime, 3: loop forever with optional pause
            switch(mode)
            {
            case 0:
            case 1:
                // With three positions, ticks apply positions 1 and 2, then the third tick wraps
                // seqPos to 0, sets finished and leaves the last frame showing. Position 0 is
                // never applied here, and further ticks start over from position 1.
                seqPos++;
                if(seqPos < sequence.length)
                    frameIndex = sequence[seqPos];
                if(seqPos >= sequence.length)
                {
                    seqPos = 0;
                    finished = true;
                    return;
                }
                break;

            case 2:
                // seqPos wraps to 0 once it passes the last position, so every position, 0
                // included, is applied in turn.
                seqPos++;
                if(seqPos > sequence.length - 1)
                    seqPos = 0;
                if(seqPos < sequence.length)
                    frameIndex = sequence[seqPos];
                // The deadline is checked after the frame change, so the tick that finds endTime
                // passed still moves the frame before setting finished.
                if(endTime - System.currentTimeMillis() < 0L)
                {
                    finished = true;
                    return;
                }
                break;

            case 3:
                // seqPos runs one past the end before wrapping. With three positions and delay 0,
                // ticks apply 1 and 2, the third holds the last frame, and the fourth resets
                // seqPos to 0.
                seqPos++;
                if(seqPos < sequence.length)
                    frameIndex = sequence[seqPos];
                if(seqPos > sequence.length)
                    if(delay > 0)
                    {
                        // While waiting, seqPos keeps growing each tick until more than delay
                        // seconds have passed since lastTick. lastTick starts at 0, so the first
                        // restart happens without waiting.
                        if(System.currentTimeMillis() - lastTick > (long)(delay * 1000))
                        {
                            seqPos = 0;
                            lastTick = System.currentTimeMillis();
                            return;
                        }
                    }
                    else
                    {
                        seqPos = 0;
                        return;
                    }
                break;

            default:
                return;
            }
        }
        catch(Exception exception)
        {
        }
    }

    /**
     * Drops the shared cache; until initCache runs again, constructing an Animation throws a
     * NullPointerException from cache.get.
     */
    public static void clearCache()
    {
        cache = null;
    }

    /**
     * Replaces the cache with an empty table and discards earlier records; records must be added
     * before the animations that need them are constructed.
     */
    public static void initCache()
    {
        cache = new Hashtable();
    }

    /**
     * One FrameGroup per parsed frame, indexed by frameIndex and by the k argument of drawFrameAt
     * and drawOverlayAt.
     */
    public Vector frames;
    /**
     * Part table addressed by each entry's partIndex; null until a record is parsed.
     */
    private FramePart parts[];
    private byte indexLists[][];
    /**
     * Frame index for each sequence position; null when no record was found.
     */
    private byte sequence[];
    /**
     * Frame drawn by the paint methods that take no frame argument; it starts at 0 and changes
     * only in advance and tick.
     */
    private byte frameIndex;
    private int seqPos;
    /**
     * Set when a play-through ends or, in mode 2, when endTime has passed; this class never clears
     * it.
     */
    public boolean finished;
    /**
     * Draw offset used by paintBase, paintOverlay and their Always variants, and the spawn point
     * for trigger effects; it is 0 unless a constructor taking x and y set it.
     */
    private short offsetX;
    private short offsetY;
    private byte delay;
    public int id;
    public long lifetime;
    public boolean looping;
    /**
     * Selects tick behaviour; set by the constructors that take endTime and left at 0 by the
     * others.
     */
    private byte mode;
    /**
     * Sprite records keyed by the decimal string of the sprite id; each record's data is the byte
     * layout that parseData reads.
     */
    public static Hashtable cache;
    public byte layer;
    /**
     * Calls of advance still to skip before the sequence starts; while it is above zero, paintBase
     * and paintOverlay draw nothing.
     */
    private int delayFrames;
    /**
     * Time in ms of the last mode 3 restart after a pause; starts at 0.
     */
    private long lastTick;
    /**
     * Absolute deadline for mode 2 in System.currentTimeMillis terms; -1 and 0 instead select
     * modes 3 and 1.
     */
    public long endTime;
    private int triggerFrame;
    private int triggerType;
    private int eventFrame;

    /**
     * Calls Static.regClass(48) and creates the empty cache when the class loads, so constructors
     * work without an explicit initCache call.
     */
    static
    {
        Static.regClass(48);
        initCache();
    }
}
