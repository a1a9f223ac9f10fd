/*
 * Plays frame-based sprite animations whose layout comes from a shared table of byte blobs, keyed
 * by the decimal string of an id. A constructor looks the blob up in dataTable, and loadData
 * decodes it into image parts, frames split into back and front element lists, a sequence of frame
 * numbers and byte channels. advance or advanceByMode then steps through the sequence to pick
 * currentFrame. The draw methods copy that frame's elements from the image that ImageBank returns
 * for spriteId. dataTable must be filled before construction; an id with no entry gives an
 * animation with no frames that draws nothing.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

public final class Animation {

    /**
     * Offsets stay at zero here, so drawFront and drawBack place elements relative to the origin;
     * unused1, unused2 and unused3 are accepted but not stored.
     */
    public Animation(int id, long duration, boolean unused1, boolean looping, boolean unused2, 
            int unused3, byte direction) {
        frames = new Vector();
        // Each channel starts as a one-byte placeholder so no slot is null; loadData replaces
        // channels 0, 1 and 3, and channel 2 keeps its placeholder.
        channels = new byte[4][];
        channels[0] = new byte[1];
        channels[1] = new byte[1];
        channels[2] = new byte[1];
        channels[3] = new byte[1];
        spriteId = 0;
        playMode = 0;
        this.duration = duration;
        spriteId = (short)id;
        this.direction = direction;
        // The duration picks the mode for advanceByMode: -1 gives mode 3 (repeat, optionally
        // waiting loopDuration seconds between passes), 0 gives mode 1 (finished at the end of a
        // pass), and any other value gives mode 2, where duration is compared with
        // System.currentTimeMillis() as an end time.
        if(duration == -1L)
            playMode = 3;
        else
        if(duration == 0L)
            playMode = 1;
        else
            playMode = 2;
        this.looping = looping;
        // The key is the id written in decimal, so id 12 looks up "12" and the entry's data bytes
        // are decoded. With no entry the animation stays empty, and with dataTable null the lookup
        // throws NullPointerException.
        FrameElement framedata = (FrameElement)dataTable.get((new StringBuffer()).append(id).toString());
        if(framedata != null)
            loadData(framedata.data);
    }

    /**
     * delay is a number of advance() calls during which drawFront and drawBack draw nothing and the
     * frame does not move.
     */
    public Animation(int id, int x, int y, int delay) {
        frames = new Vector();
        channels = new byte[4][];
        channels[0] = new byte[1];
        channels[1] = new byte[1];
        channels[2] = new byte[1];
        channels[3] = new byte[1];
        spriteId = 0;
        playMode = 0;
        offsetX = (short)x;
        offsetY = (short)y;
        delayFrames = delay;
        spriteId = id;
        FrameElement framedata = (FrameElement)dataTable.get((new StringBuffer()).append(id).toString());
        // -1 turns off the pause and trigger checks in advance(); the other constructors leave
        // these fields at 0.
        pauseFrame = -1;
        triggerFrame = -1;
        triggerType = -1;
        if(framedata != null)
            loadData(framedata.data);
    }

    public Animation(int id, int x, int y, long duration) {
        frames = new Vector();
        channels = new byte[4][];
        channels[0] = new byte[1];
        channels[1] = new byte[1];
        channels[2] = new byte[1];
        channels[3] = new byte[1];
        spriteId = 0;
        playMode = 0;
        offsetX = (short)x;
        offsetY = (short)y;
        this.duration = duration;
        spriteId = (short)id;
        if(duration == -1L)
            playMode = 3;
        else
        if(duration == 0L)
            playMode = 1;
        else
            playMode = 2;
        // This constructor alone prints the missing id to standard output when no data is
        // registered for it.
        FrameElement framedata = (FrameElement)dataTable.get((new StringBuffer()).append(id).toString());
        if(framedata != null)
            loadData(framedata.data);
        else
            System.out.println((new StringBuffer()).append("khong co data ").append(id).toString());
    }

    /**
     * Only mode 3 of advanceByMode reads this. After a pass, the restart waits until more than
     * seconds * 1000 ms have passed since the previous restart, and 0 restarts at once.
     */
    public void setLoopDuration(byte seconds) {
        loopDuration = seconds;
    }

    public Animation(int id) {
        frames = new Vector();
        channels = new byte[4][];
        channels[0] = new byte[1];
        channels[1] = new byte[1];
        channels[2] = new byte[1];
        channels[3] = new byte[1];
        spriteId = 0;
        playMode = 0;
        spriteId = id;
        FrameElement framedata = (FrameElement)dataTable.get((new StringBuffer()).append(id).toString());
        if(framedata != null)
            loadData(framedata.data);
    }

    /**
     * Decodes the blob in this order: a part count, then five unsigned bytes per FramePart; a
     * short frame count, each frame a byte element count followed, per element, by two shorts and
     * a byte for the FrameElement constructor plus flip and layer bytes; an unsigned byte sequence
     * length with one short per entry; one skipped byte; then three length-prefixed byte arrays.
     */
    private void loadData(byte data[]) {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            // readByte is signed, so a count above 127 comes out negative and the array allocation
            // throws. The catch below then leaves the animation with no parts or frames.
            byte partCount = in.readByte();
            parts = new FramePart[partCount];
            for(int i = 0; i < partCount; i++) {
                parts[i] = new FramePart(in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte());
            }

            short count = in.readShort();
            for(int j = 0; j < count; j++) {
                byte elementCount = in.readByte();
                Vector back = new Vector();
                Vector front = new Vector();
                for(int k = 0; k < elementCount; k++) {
                    FrameElement element = new FrameElement(in.readShort(), in.readShort(), in.readByte());
                    element.flip = in.readByte();
                    element.layer = in.readByte();
                    // Layer 0 goes to the back list and every other layer value to the front list,
                    // which is how the back and front draw methods split the elements.
                    if(element.layer == 0)
                        back.addElement(element);
                    else
                        front.addElement(element);
                }

                frames.addElement(new FrameGroup(back, front));
            }

            // The length is unsigned (0..255), but each entry keeps only its low byte, so a stored
            // frame number of 300 becomes 44.
            count = (short)in.readUnsignedByte();
            frameSequence = new byte[count];
            for(int l = 0; l < count; l++)
                frameSequence[l] = (byte)in.readShort();

            // This byte is read and discarded. Channel 2 is never filled from the data.
            in.readByte();
            byte channelLength = in.readByte();
            channels[0] = new byte[channelLength];
            for(int i1 = 0; i1 < channelLength; i1++)
                channels[0][i1] = in.readByte();

            channelLength = in.readByte();
            channels[1] = new byte[channelLength];
            for(int j1 = 0; j1 < channelLength; j1++)
                channels[1][j1] = in.readByte();

            channelLength = in.readByte();
            channels[3] = new byte[channelLength];
            for(int k1 = 0; k1 < channelLength; k1++)
                channels[3][k1] = in.readByte();

        }
        catch(Exception exception) {
            // Any read failure, such as a truncated blob, is only printed, and whatever was
            // decoded before it is kept. frames can therefore be filled while frameSequence is
            // still null.
            exception.printStackTrace();
        }
    }

    /**
     * Draws the back list of an explicit frame number at the given offsets, instead of using
     * currentFrame and the stored offsets, and ignores delayFrames.
     */
    public void drawMirrorableFrame(Graphics g, int offsetX, int offsetY, int frame, int orientation) {
        if(frame >= frames.size())  return;
        FrameGroup fg = (FrameGroup)frames.elementAt(frame);
        // One try wraps the whole loop, so an exception from any element, such as a partIndex
        // outside parts, stops drawing the rest of this frame.
        try{
            Vector drawData = fg.back;
            for(int i = 0; i < drawData.size(); i++) {
                FrameElement fd = (FrameElement)drawData.elementAt(i);
                FramePart p = parts[fd.partIndex];
                // The image is fetched per element by spriteId; when it is missing, that element
                // is skipped and the loop goes on.
                ImageHolder cImg = ImageBank.get((short)spriteId);
                if(cImg == null || cImg.image == null) continue;
                
                int x = fd.x;
                int y = fd.y;
                int w = p.width;
                int h = p.height;
                short imgX = p.srcX;
                short imgY = p.srcY;
                int imgWidth = cImg.image.getWidth();
                int imgHeight = cImg.image.getHeight();
                // Source rectangles are clamped to the image: a start past the edge resets to 0,
                // and an overhang trims the size. For example, srcX 80 with width 40 on a
                // 100-pixel-wide image draws 20 pixels.
                if(imgX > imgWidth) imgX = 0;
                if(imgY > imgHeight) imgY = 0;
                if(imgX + w > imgWidth) w = imgWidth - imgX;
                if(imgY + h > imgHeight) h = imgHeight - imgY;
                
                // Only a flip value of 1 mirrors the part; any other value draws it unchanged.
                int transformValue = fd.flip != 1 ? Sprite.TRANS_NONE : Sprite.TRANS_MIRROR;
                // For a TRANS_MIRROR or TRANS_ROT270 orientation, the flip is toggled and the
                // element is reflected about the anchor. An element at x 10 with w 20 covers
                // 10..30 and becomes x -30, covering -30..-10.
                if(orientation == Sprite.TRANS_MIRROR || orientation == Sprite.TRANS_ROT270)
                {
                    transformValue = transformValue != Sprite.TRANS_MIRROR ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE;
                    x = -(x + w);
                }
                
                g.drawRegion(cImg.image, imgX, imgY, w, h, transformValue, x + offsetX, y +offsetY, 0);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws currentFrame's front list at the stored offsets; nothing is drawn while the start
     * delay is still counting down.
     */
    public void drawFront(Graphics g) {
        if(delayFrames > 0)  return;
        if(currentFrame >= frames.size()) return;
        
        FrameGroup fg = (FrameGroup)frames.elementAt(currentFrame);
        try{
            Vector drawData = fg.front;
            for(int i = 0; i < drawData.size(); i++) {
                FrameElement fd = (FrameElement)drawData.elementAt(i);
                FramePart p = parts[fd.partIndex];
                ImageHolder cImg = ImageBank.get((short)spriteId);
                if(cImg == null || cImg.image == null) continue;
                
                int x = fd.x;
                int y = fd.y;
                int w = p.width;
                int h = p.height;
                short imgX = p.srcX;
                short imgY = p.srcY;
                int imgWidth = cImg.image.getWidth();
                int imgHeight = cImg.image.getHeight();
                if(imgX > imgWidth) imgX = 0;
                if(imgY > imgHeight) imgY = 0;
                if(imgX + w > imgWidth) w = imgWidth - imgX;
                if(imgY + h > imgHeight) h = imgHeight - imgY;
                
                int transformValue = fd.flip != 1 ? Sprite.TRANS_NONE : Sprite.TRANS_MIRROR;
                g.drawRegion(cImg.image, imgX, imgY, w, h, transformValue, x + offsetX, y +offsetY, 0);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back-list counterpart of drawFront; calling it before drawFront puts layer-0 elements
     * beneath the others.
     */
    public void drawBack(Graphics g) {
        if(delayFrames > 0) {
            return;
        }
        if(currentFrame >= frames.size()) return;
        
        FrameGroup fg = (FrameGroup)frames.elementAt(currentFrame);
        try{
            Vector drawData = fg.back;
            for(int i = 0; i < drawData.size(); i++) {
                FrameElement fd = (FrameElement)drawData.elementAt(i);
                FramePart p = parts[fd.partIndex];
                ImageHolder cImg = ImageBank.get((short)spriteId);
                if(cImg == null || cImg.image == null) continue;
                
                int x = fd.x;
                int y = fd.y;
                int w = p.width;
                int h = p.height;
                short imgX = p.srcX;
                short imgY = p.srcY;
                int imgWidth = cImg.image.getWidth();
                int imgHeight = cImg.image.getHeight();
                if(imgX > imgWidth) imgX = 0;
                if(imgY > imgHeight) imgY = 0;
                if(imgX + w > imgWidth) w = imgWidth - imgX;
                if(imgY + h > imgHeight) h = imgHeight - imgY;
                
                int transformValue = fd.flip != 1 ? Sprite.TRANS_NONE : Sprite.TRANS_MIRROR;
                g.drawRegion(cImg.image, imgX, imgY, w, h, transformValue, x + offsetX, y +offsetY, 0);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as drawBack, but draws even while delayFrames is above zero.
     */
    public void drawBackNoSkip(Graphics g) {
        if(currentFrame >= frames.size()) return;
        
        FrameGroup fg = (FrameGroup)frames.elementAt(currentFrame);
        try{
            Vector drawData = fg.back;
            for(int i = 0; i < drawData.size(); i++) {
                FrameElement fd = (FrameElement)drawData.elementAt(i);
                FramePart p = parts[fd.partIndex];
                ImageHolder cImg = ImageBank.get((short)spriteId);
                if(cImg == null || cImg.image == null) continue;
                
                int x = fd.x;
                int y = fd.y;
                int w = p.width;
                int h = p.height;
                short imgX = p.srcX;
                short imgY = p.srcY;
                int imgWidth = cImg.image.getWidth();
                int imgHeight = cImg.image.getHeight();
                if(imgX > imgWidth) imgX = 0;
                if(imgY > imgHeight) imgY = 0;
                if(imgX + w > imgWidth) w = imgWidth - imgX;
                if(imgY + h > imgHeight) h = imgHeight - imgY;
                
                int transformValue = fd.flip != 1 ? Sprite.TRANS_NONE : Sprite.TRANS_MIRROR;
                g.drawRegion(cImg.image, imgX, imgY, w, h, transformValue, x + offsetX, y +offsetY, 0);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Front-list version of drawBackNoSkip, which also ignores the delay.
     */
    public void drawFrontNoSkip(Graphics g) {
        if(currentFrame >= frames.size()) return;
        
        FrameGroup fg = (FrameGroup)frames.elementAt(currentFrame);
        try{
            Vector drawData = fg.front;
            for(int i = 0; i < drawData.size(); i++) {
                FrameElement fd = (FrameElement)drawData.elementAt(i);
                FramePart p = parts[fd.partIndex];
                ImageHolder cImg = ImageBank.get((short)spriteId);
                if(cImg == null || cImg.image == null) continue;
                
                int x = fd.x;
                int y = fd.y;
                int w = p.width;
                int h = p.height;
                short imgX = p.srcX;
                short imgY = p.srcY;
                int imgWidth = cImg.image.getWidth();
                int imgHeight = cImg.image.getHeight();
                if(imgX > imgWidth) imgX = 0;
                if(imgY > imgHeight) imgY = 0;
                if(imgX + w > imgWidth) w = imgWidth - imgX;
                if(imgY + h > imgHeight) h = imgHeight - imgY;
                
                int transformValue = fd.flip != 1 ? Sprite.TRANS_NONE : Sprite.TRANS_MIRROR;
                g.drawRegion(cImg.image, imgX, imgY, w, h, transformValue, x + offsetX, y +offsetY, 0);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes an explicit frame number and offsets like drawMirrorableFrame and applies the same
     * orientation reflection.
     */
    public void drawMirrorableBack(Graphics g, int offsetX, int offsetY, int frame, int orientation) {
        if(frame >= frames.size()) return;
        FrameGroup fg = (FrameGroup)frames.elementAt(frame);
        try{
            Vector drawData = fg.front;
            for(int i = 0; i < drawData.size(); i++) {
                FrameElement fd = (FrameElement)drawData.elementAt(i);
                FramePart p = parts[fd.partIndex];
                ImageHolder cImg = ImageBank.get((short)spriteId);
                if(cImg == null || cImg.image == null) continue;
                
                int x = fd.x;
                int y = fd.y;
                int w = p.width;
                int h = p.height;
                short imgX = p.srcX;
                short imgY = p.srcY;
                int imgWidth = cImg.image.getWidth();
                int imgHeight = cImg.image.getHeight();
                if(imgX > imgWidth) imgX = 0;
                if(imgY > imgHeight) imgY = 0;
                if(imgX + w > imgWidth) w = imgWidth - imgX;
                if(imgY + h > imgHeight) h = imgHeight - imgY;
                
                int transformValue = fd.flip != 1 ? Sprite.TRANS_NONE : Sprite.TRANS_MIRROR;
                if(orientation == Sprite.TRANS_MIRROR || orientation == Sprite.TRANS_ROT270)
                {
                    transformValue = transformValue != Sprite.TRANS_MIRROR ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE;
                    x = -(x + w);
                }
                
                g.drawRegion(cImg.image, imgX, imgY, w, h, transformValue, x + offsetX, y +offsetY, 0);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws currentFrame's back list at the caller's offsets, which shadow the stored offsetX and
     * offsetY, and ignores delayFrames.
     */
    public void drawBackFrameAt(Graphics g, int offsetX, int offsetY) {
        if(currentFrame >= frames.size()) return;
        
        FrameGroup fg = (FrameGroup)frames.elementAt(currentFrame);
        try{
            FrameElement fd = null;
            FramePart p = null;
            Vector drawData = fg.back;
            for(int i = 0; i < drawData.size(); i++) {
                fd = (FrameElement)drawData.elementAt(i);
                p = parts[fd.partIndex];
                ImageHolder cImg = ImageBank.get((short)spriteId);
                if(cImg == null || cImg.image == null) continue;
                
                int x = fd.x;
                int y = fd.y;
                int w = p.width;
                int h = p.height;
                short imgX = p.srcX;
                short imgY = p.srcY;
                int imgWidth = cImg.image.getWidth();
                int imgHeight = cImg.image.getHeight();
                if(imgX > imgWidth) imgX = 0;
                if(imgY > imgHeight) imgY = 0;
                if(imgX + w > imgWidth) w = imgWidth - imgX;
                if(imgY + h > imgHeight) h = imgHeight - imgY;
                
                int transformValue = fd.flip != 1 ? Sprite.TRANS_NONE : Sprite.TRANS_MIRROR;
                g.drawRegion(cImg.image, imgX, imgY, w, h, transformValue, x + offsetX, y +offsetY, 0);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Front-list counterpart of drawBackFrameAt, also at the caller's offsets.
     */
    public void drawFrameAt(Graphics g, int offsetX, int offsetY) {
        if(currentFrame >= frames.size()) return;
        
        FrameGroup fg = (FrameGroup)frames.elementAt(currentFrame);
        try{
            FrameElement fd = null;
            FramePart p = null;
            Vector drawData = fg.front;
            for(int i = 0; i < drawData.size(); i++) {
                fd = (FrameElement)drawData.elementAt(i);
                p = parts[fd.partIndex];
                ImageHolder cImg = ImageBank.get((short)spriteId);
                if(cImg == null || cImg.image == null) continue;
                
                int x = fd.x;
                int y = fd.y;
                int w = p.width;
                int h = p.height;
                short imgX = p.srcX;
                short imgY = p.srcY;
                int imgWidth = cImg.image.getWidth();
                int imgHeight = cImg.image.getHeight();
                if(imgX > imgWidth) imgX = 0;
                if(imgY > imgHeight) imgY = 0;
                if(imgX + w > imgWidth) w = imgWidth - imgX;
                if(imgY + h > imgHeight) h = imgHeight - imgY;
                
                int transformValue = fd.flip != 1 ? Sprite.TRANS_NONE : Sprite.TRANS_MIRROR;
                g.drawRegion(cImg.image, imgX, imgY, w, h, transformValue, x + offsetX, y +offsetY, 0);
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * frame and pauseAt are sequence positions compared with frameIndex in advance(), not frame
     * numbers, and -1 turns a check off. Trigger types 0 and 1 create a SpriteEffect, and every
     * other type goes to EffectSpawner.
     */
    public void setTriggers(int frame, int type, int pauseAt) {
        triggerFrame = frame;
        triggerType = type;
        pauseFrame = pauseAt;
    }

    /**
     * Steps once per call: first it counts delayFrames down, then it shows the frame at
     * frameIndex, fires the pause and trigger for that position and moves frameIndex on. With a
     * 3-entry sequence, calls show positions 0, 1 and 2, then wrap to 0 with finished set.
     */
    public void advance() {
        if(delayFrames > 0) {
            delayFrames--;
        } else {
            if(frameSequence == null) return;
            // currentFrame is set for every position, the last included.
            if(frameIndex < frameSequence.length) {
                currentFrame = frameSequence[frameIndex];
            }
            if(pauseFrame != -1 && frameIndex == pauseFrame) {
                // Each time the pause position is played, the shared game state's pauseTicks is
                // set to 20.
                Display.gameState.pauseTicks = 20;
            }
            if(triggerFrame != -1 && triggerType != -1 && frameIndex == triggerFrame) {
                if(triggerType == 0) {
                    // Type 0 creates a SpriteEffect of kind 1 and type 1 creates kind 0, both at
                    // the stored offsets with a random frameColumn.
                    SpriteEffect effect = new SpriteEffect(1, offsetX, offsetY);
                    effect.frameColumn = GfxUtil.random(8);
                    Fx.effects.addElement(effect);
                } else if(triggerType == 1) {
                    SpriteEffect effect = new SpriteEffect(0, offsetX, offsetY);
                    effect.frameColumn = GfxUtil.random(8);
                    Fx.effects.addElement(effect);
                } else {
                    EffectSpawner.spawn(triggerType, offsetX, offsetY, 0);
                }
            }
            frameIndex++;
            // finished is set when the sequence wraps, but playback keeps looping, so callers must
            // check finished.
            if(frameIndex >= frameSequence.length) {
                frameIndex = 0;
                finished = true;
            }
        }
    }

    /**
     * Steps by playMode. Unlike advance(), it ignores delayFrames and triggers, and it increments
     * frameIndex before reading the sequence.
     */
    public void advanceByMode() {
        // Any exception, such as a null frameSequence when no data was loaded, is swallowed by the
        // empty catch around the switch, possibly after frameIndex was already incremented.
        try{
        switch(playMode) {
            default:
                break;
            case 0: // '\0'
            case 1: // '\001'
                // Modes 0 and 1 set finished each time frameIndex runs off the end and reset it to
                // 0, so playback continues after finished.
                frameIndex++;
                if(frameIndex < frameSequence.length) {
                    currentFrame = frameSequence[frameIndex];
                }
                if(frameIndex >= frameSequence.length) {
                    frameIndex = 0;
                    finished = true;
                }
                break;

            case 2: // '\002'
                frameIndex++;
                if(frameIndex > frameSequence.length - 1) {
                    frameIndex = 0;
                }
                if(frameIndex < frameSequence.length) {
                    currentFrame = frameSequence[frameIndex];
                }
                // Mode 2 loops the sequence and sets finished once the clock passes duration, so
                // duration acts here as an absolute time in milliseconds.
                if(duration - System.currentTimeMillis() < 0L) {
                    finished = true;
                }
                break;

            case 3: // '\003'
                frameIndex++;
                if(frameIndex < frameSequence.length) {
                    currentFrame = frameSequence[frameIndex];
                }
                // Mode 3 lets frameIndex run past the end while the last shown frame stays, and
                // resets it only once it is beyond the length and loopDuration allows.
                // lastLoopTime starts at 0, so the first timed restart happens at once.
                if(frameIndex > frameSequence.length) {
                    if(loopDuration > 0) {
                        if(System.currentTimeMillis() - lastLoopTime > loopDuration * 1000) {
                            frameIndex = 0;
                            lastLoopTime = System.currentTimeMillis();
                        }
                    } else {
                        frameIndex = 0;
                    }
                }
                break;
        }
        }catch(Exception e) {}
    }

    /**
     * Creates the empty table that constructors read. Entries must be added before an Animation
     * with that id is built, since data is read only at construction.
     */
    public static void cinitclone() {
        dataTable = new Hashtable();
    }

    /**
     * Drops the table; constructing an Animation afterwards throws NullPointerException in the
     * lookup until cinitclone() runs again.
     */
    public static void clears() {
        dataTable = null;
    }

    public Vector frames;
    public long duration;
    private FramePart parts[];
    private int triggerFrame;
    private int triggerType;
    private int pauseFrame;
    /**
     * Index into frames of the frame being drawn; it is a byte taken from frameSequence.
     */
    private byte currentFrame;
    /**
     * Position in frameSequence, distinct from currentFrame, which is the frame number stored at
     * that position.
     */
    private int frameIndex;
    public boolean finished;
    private short offsetX;
    private short offsetY;
    private byte loopDuration;
    public long elapsed;
    private byte channels[][];
    private int delayFrames;
    public int spriteId;
    public boolean looping;
    /**
     * Time of the last timed restart in mode 3, in milliseconds.
     */
    private long lastLoopTime;
    public byte direction;
    private byte playMode;
    private byte frameSequence[];
    public static Hashtable dataTable;

    static {
        // Class initialization registers the class with Static and creates dataTable, so the table
        // exists before any constructor runs.
        Static.regClass(48);
        cinitclone();
    }
}
