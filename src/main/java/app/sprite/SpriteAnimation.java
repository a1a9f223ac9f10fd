/*
 * Plays a sprite animation parsed from a byte blob stored in the static definitions table under
 * the decimal string of the sprite index. loadData turns the blob into parts (rectangles of the
 * image ImageCache holds for spriteId), frames with two part lists, a sequence of frame indices
 * and three byte lists. The draw methods clip each part to the image and draw one list of the
 * current or a given frame, some with horizontal mirroring. update moves through the sequence
 * after a start delay and fires triggers; advanceFrame moves by the playMode a constructor picked
 * from its duration.
 */
package app.sprite;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Animated sprite renderer with multiple playback modes and param metadata.
public final class SpriteAnimation {
    /**
     * Stays null when no definition exists; frames is then empty, so drawing any non-negative
     * frame index draws nothing.
     */
    private SpritePart[] parts;
    public Vector frames;
    /**
     * Frame indices in play order. Each was read as a short and kept to its low 8 bits, so 300
     * becomes 44. It is null until loadData reaches it.
     */
    private byte[] sequence;

    // Current animation state.
    private byte currentFrame;
    /**
     * Position in sequence, not a frame number; the values given to setTrigger are compared with
     * it.
     */
    private int sequenceIndex;
    /**
     * Set on wrap-around in update and in modes 0 and 1 of advanceFrame, or once endTime passes in
     * mode 2; nothing in this class sets it back to false.
     */
    public boolean finished;

    /**
     * Draw origin for the current-frame draw methods, and origin of the effects that update
     * spawns.
     */
    private short offsetX;
    private short offsetY;

    /**
     * Seconds that mode 3 waits before restarting the sequence; 0 or less restarts at once.
     */
    private byte loopDelay;
    /**
     * Key for ImageCache.get, cast to short there; the duration constructors also cast it when
     * storing it.
     */
    public int spriteId;
    public long timestamp;
    public boolean autoAdvance;

    /**
     * Time of mode 3's last delayed restart. It starts at 0, so the first delayed restart is not
     * held back.
     */
    private long lastChangeTime;
    /**
     * Calls of update still to skip; while above 0, drawCurrentFrame and drawCurrentFrameAlt draw
     * nothing.
     */
    private int delayFrames;
    /**
     * Compared with System.currentTimeMillis() in mode 2, so it is an absolute time in
     * milliseconds.
     */
    public long endTime;

    // Optional trigger definitions.
    private int triggerFrame;
    private int triggerType;
    private int stopFrame;

    /**
     * 0 or 1 plays once, 2 loops until endTime, and 3 loops forever with an optional loopDelay
     * pause; only advanceFrame reads it.
     */
    private byte playMode;
    public byte speed;
    /**
     * Four byte lists; loadData fills slots 0, 1 and 3 and leaves slot 2 as {0}.
     */
    private byte[][] partData;
    /**
     * Maps the decimal string of a sprite index to a SpriteFrame whose data is the animation blob;
     * every constructor reads it, so it must be non-null.
     */
    public static Hashtable definitions; // cache

    /**
     * Java picks this constructor when the fourth argument is an int, as in (5, 10, 20, 3); a long
     * such as 3L picks the duration constructor. The sprite starts after delayFrames calls of
     * update.
     */
    public SpriteAnimation(int spriteIndex, int offsetX, int offsetY, int delayFrames) {
        this.frames = new Vector();
        this.partData = new byte[][] {{0}, {0}, {0}, {0}};
        this.spriteId = 0;
        this.playMode = 0;

        this.offsetX = (short) offsetX;
        this.offsetY = (short) offsetY;
        this.delayFrames = delayFrames;
        this.spriteId = spriteIndex;

        byte[] data;
        SpriteFrame spriteData = (SpriteFrame) definitions.get(spriteIndex + "");
        triggerFrame = -1; // Disable sequence trigger.
        triggerType = -1;
        stopFrame = -1;
        // With no definition nothing is parsed, and the object keeps an empty frames list and a
        // null sequence.
        if (spriteData != null) {
            data = spriteData.data;
            loadData(data);
        }
    }

    public void setLoopDelay(byte delay) {
        loopDelay = delay;
    }

    // Parse animation blob into simplified frame graph.
    private void loadData(byte[] rawData) {
        // Blob layout, in order: a part count byte and five unsigned bytes per part; a short frame
        // count, then per frame an entry count byte and, per entry, two shorts, a byte, a flip
        // byte and a layer byte; an unsigned sequence length byte and that many shorts; one
        // skipped byte; then three length-prefixed byte lists. Any exception, such as EOFException
        // on a short blob, is printed and stops parsing, keeping whatever was built so far.
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(rawData));
            byte partCount = in.readByte();
            parts = new SpritePart[partCount];
            for (int i = 0; i < partCount; i++) {
                // Java evaluates arguments left to right, so the five bytes reach SpritePart's
                // constructor in stream order.
                parts[i] = new SpritePart(in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte());
            }
            short frameCount = in.readShort();
            for (int i = 0; i < frameCount; i++) {
                byte partsInFrame = in.readByte();
                Vector frontParts = new Vector();
                Vector backParts = new Vector();
                for (int j = 0; j < partsInFrame; j++) {
                    // Two shorts then a byte, in stream order, before the flip and layer bytes.
                    SpriteFrame f = new SpriteFrame(in.readShort(), in.readShort(), in.readByte());
                    f.flip = in.readByte();
                    f.layer = in.readByte();
                    // Layer 0 entries go in the first list given to FrameGroup, and all other
                    // layers go in the second.
                    if (f.layer == 0) {
                        frontParts.addElement(f);
                    } else {
                        backParts.addElement(f);
                    }
                }
                frames.addElement(new FrameGroup(frontParts, backParts));
            }
            // Read unsigned, so the sequence holds up to 255 entries.
            short seqCount = (short) in.readUnsignedByte();
            sequence = new byte[seqCount];
            for (int i = 0; i < seqCount; i++) {
                sequence[i] = (byte) in.readShort();
            }
            // Skipped; nothing keeps this byte.
            in.readByte();
            byte length = in.readByte();
            partData[0] = new byte[length];
            for (int i = 0; i < length; i++) {
                partData[0][i] = in.readByte();
            }
            length = in.readByte();
            partData[1] = new byte[length];
            for (int i = 0; i < length; i++) {
                partData[1][i] = in.readByte();
            }
            length = in.readByte();
            partData[3] = new byte[length];
            for (int i = 0; i < length; i++) {
                partData[3][i] = in.readByte();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Draw helper variants.
    public void drawFrameFlipped(Graphics g, int x, int y, int frameIndex, int flipMode) {
        // Draws the primary list of frame frameIndex with its origin at (x, y), clipping each part
        // to the image. A source x beyond the image width resets to 0, and a width reaching past
        // the edge shrinks: srcX 50 with width 20 on a 64-wide image draws 14 wide. The same
        // clipping recurs in every draw method.
        if (frameIndex < frames.size()) {
            FrameGroup dfd = (FrameGroup) frames.elementAt(frameIndex);
            try {
                Vector dff = dfd.primary;
                for (int i = 0; i < dff.size(); i++) {
                    SpriteFrame df = (SpriteFrame) dff.elementAt(i);
                    SpritePart sf = parts[df.partIndex];
                    ImageHolder imghide;
                    // The image is looked up for each part; while ImageCache has no loaded image
                    // for this sprite, nothing is drawn.
                    if ((imghide = ImageCache.get((short) spriteId)) != null) {
                        if (imghide.image != null) {
                            int transform;
                            int x2 = df.x;
                            int w2 = sf.width;
                            int h2 = sf.height;
                            int dx2 = sf.srcX;
                            int dy2 = sf.srcY;
                            int widthImg = imghide.image.getWidth();
                            int heightImg = imghide.image.getHeight();
                            if (dx2 > widthImg) {
                                dx2 = 0;
                            }
                            if (dy2 > heightImg) {
                                dy2 = 0;
                            }
                            if (dx2 + w2 > widthImg) {
                                w2 = widthImg - dx2;
                            }
                            if (dy2 + h2 > heightImg) {
                                h2 = heightImg - dy2;
                            }
                            int ddd2 = 0;
                            // Transform 2 is the MIDP Sprite mirror transform, so flip 1 mirrors
                            // the part.
                            if (df.flip == 1) {
                                ddd2 = 2;
                            }
                            // Flip modes 2 and 6 swap mirroring and reflect the part across x: a
                            // part at offset 5 with width 10 is drawn from x - 15 to x - 5 instead
                            // of x + 5 to x + 15.
                            if (flipMode == 2 || flipMode == 6) {
                                transform = ddd2 == 2 ? 0 : 2;
                                x2 = -(x2 + w2);
                            } else {
                                transform = ddd2;
                            }
                            // MIDP takes anchor 0 as top-left.
                            g.drawRegion(imghide.image, dx2, dy2, w2, h2, transform, x + x2, y + df.y, 0);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void drawCurrentFrame(Graphics g) {
        // Draws the secondary list of the current frame at the offset, but draws nothing while the
        // start delay lasts.
        if (delayFrames > 0) {
            return;
        }
        if (currentFrame < frames.size()) {
            FrameGroup dfd = (FrameGroup) frames.elementAt(currentFrame);
            try {
                Vector dfff = dfd.secondary;
                for (int i = 0; i < dfff.size(); i++) {
                    SpriteFrame df = (SpriteFrame) dfff.elementAt(i);
                    SpritePart sf = parts[df.partIndex];
                    ImageHolder imghide;
                    if ((imghide = ImageCache.get((short) spriteId)) != null) {
                        if (imghide.image != null) {
                            int x2 = df.x;
                            int y2 = df.y;
                            int w2 = sf.width;
                            int h2 = sf.height;
                            int dx2 = sf.srcX;
                            int dy2 = sf.srcY;
                            int widthImg = imghide.image.getWidth();
                            int heightImg = imghide.image.getHeight();
                            if (dx2 > widthImg) {
                                dx2 = 0;
                            }
                            if (dy2 > heightImg) {
                                dy2 = 0;
                            }
                            if (dx2 + w2 > widthImg) {
                                w2 = widthImg - dx2;
                            }
                            if (dy2 + h2 > heightImg) {
                                h2 = heightImg - dy2;
                            }
                            int ddd2 = 0;
                            if (df.flip == 1) {
                                ddd2 = 2;
                            }
                            g.drawRegion(imghide.image, dx2, dy2, w2, h2, ddd2, offsetX + x2, offsetY + y2, 0);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void drawCurrentFrameAlt(Graphics g) {
        // Same as drawCurrentFrame but with the primary list, also waiting out the start delay.
        if (delayFrames > 0) {
            return;
        }
        if (currentFrame < frames.size()) {
            FrameGroup dfd = (FrameGroup) frames.elementAt(currentFrame);
            try {
                Vector dff = dfd.primary;
                for (int i = 0; i < dff.size(); i++) {
                    SpriteFrame df = (SpriteFrame) dff.elementAt(i);
                    SpritePart sf = parts[df.partIndex];
                    ImageHolder imghide;
                    if ((imghide = ImageCache.get((short) spriteId)) != null) {
                        if (imghide.image != null) {
                            int x2 = df.x;
                            int y2 = df.y;
                            int w2 = sf.width;
                            int h2 = sf.height;
                            int dx2 = sf.srcX;
                            int dy2 = sf.srcY;
                            int widthImg = imghide.image.getWidth();
                            int heightImg = imghide.image.getHeight();
                            if (dx2 > widthImg) {
                                dx2 = 0;
                            }
                            if (dy2 > heightImg) {
                                dy2 = 0;
                            }
                            if (dx2 + w2 > widthImg) {
                                w2 = widthImg - dx2;
                            }
                            if (dy2 + h2 > heightImg) {
                                h2 = heightImg - dy2;
                            }
                            int ddd2 = 0;
                            if (df.flip == 1) {
                                ddd2 = 2;
                            }
                            g.drawRegion(imghide.image, dx2, dy2, w2, h2, ddd2, offsetX + x2, offsetY + y2, 0);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void drawCurrentFrameRaw(Graphics g) {
        // Draws the primary list at the offset like drawCurrentFrameAlt, but draws it even during
        // the start delay.
        if (currentFrame < frames.size()) {
            FrameGroup dfd = (FrameGroup) frames.elementAt(currentFrame);
            try {
                Vector dff = dfd.primary;
                for (int i = 0; i < dff.size(); i++) {
                    SpriteFrame df = (SpriteFrame) dff.elementAt(i);
                    SpritePart sf = parts[df.partIndex];
                    ImageHolder imghide;
                    if ((imghide = ImageCache.get((short) spriteId)) != null) {
                        if (imghide.image != null) {
                            int x2 = df.x;
                            int y2 = df.y;
                            int w2 = sf.width;
                            int h2 = sf.height;
                            int dx2 = sf.srcX;
                            int dy2 = sf.srcY;
                            int widthImg = imghide.image.getWidth();
                            int heightImg = imghide.image.getHeight();
                            if (dx2 > widthImg) {
                                dx2 = 0;
                            }
                            if (dy2 > heightImg) {
                                dy2 = 0;
                            }
                            if (dx2 + w2 > widthImg) {
                                w2 = widthImg - dx2;
                            }
                            if (dy2 + h2 > heightImg) {
                                h2 = heightImg - dy2;
                            }
                            int ddd2 = 0;
                            if (df.flip == 1) {
                                ddd2 = 2;
                            }
                            g.drawRegion(imghide.image, dx2, dy2, w2, h2, ddd2, offsetX + x2, offsetY + y2, 0);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void drawCurrentFrameOffset(Graphics g) {
        // Draws the secondary list at the offset like drawCurrentFrame, but draws it even during
        // the start delay.
        if (currentFrame < frames.size()) {
            FrameGroup dfd = (FrameGroup) frames.elementAt(currentFrame);
            try {
                Vector dffs = dfd.secondary;
                for (int i = 0; i < dffs.size(); i++) {
                    SpriteFrame df = (SpriteFrame) dffs.elementAt(i);
                    SpritePart sf = parts[df.partIndex];
                    ImageHolder imghide;
                    if ((imghide = ImageCache.get((short) spriteId)) != null) {
                        if (imghide.image != null) {
                            int x2 = df.x;
                            int y2 = df.y;
                            int w2 = sf.width;
                            int h2 = sf.height;
                            int dx2 = sf.srcX;
                            int dy2 = sf.srcY;
                            int widthImg = imghide.image.getWidth();
                            int heightImg = imghide.image.getHeight();
                            if (dx2 > widthImg) {
                                dx2 = 0;
                            }
                            if (dy2 > heightImg) {
                                dy2 = 0;
                            }
                            if (dx2 + w2 > widthImg) {
                                w2 = widthImg - dx2;
                            }
                            if (dy2 + h2 > heightImg) {
                                h2 = heightImg - dy2;
                            }
                            int ddd2 = 0;
                            if (df.flip == 1) {
                                ddd2 = 2;
                            }
                            g.drawRegion(imghide.image, dx2, dy2, w2, h2, ddd2, offsetX + x2, offsetY + y2, 0);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void drawFrameMirrored(Graphics g, int x, int y, int frameIndex, int flipMode) {
        // Secondary-list counterpart of drawFrameFlipped, with the same clipping, mirroring for
        // flip modes 2 and 6, and origin at (x, y).
        if (frameIndex < frames.size()) {
            FrameGroup dfd = (FrameGroup) frames.elementAt(frameIndex);
            try {
                Vector dffs = dfd.secondary;
                for (int i = 0; i < dffs.size(); i++) {
                    SpriteFrame df = (SpriteFrame) dffs.elementAt(i);
                    SpritePart sf = parts[df.partIndex];
                    ImageHolder imghide;
                    if ((imghide = ImageCache.get((short) spriteId)) != null) {
                        if (imghide.image != null) {
                            int x2 = df.x;
                            int w2 = sf.width;
                            int h2 = sf.height;
                            int dx2 = sf.srcX;
                            int dy2 = sf.srcY;
                            int widthImg = imghide.image.getWidth();
                            int heightImg = imghide.image.getHeight();
                            if (dx2 > widthImg) {
                                dx2 = 0;
                            }
                            if (dy2 > heightImg) {
                                dy2 = 0;
                            }
                            if (dx2 + w2 > widthImg) {
                                w2 = widthImg - dx2;
                            }
                            if (dy2 + h2 > heightImg) {
                                h2 = heightImg - dy2;
                            }
                            int ddd2 = 0;
                            if (df.flip == 1) {
                                ddd2 = 2;
                            }
                            int spriteX2 = x2;
                            if (flipMode == 2 || flipMode == 6) {
                                ddd2 = ddd2 == 2 ? 0 : 2;
                                spriteX2 = -(x2 + w2);
                            }
                            g.drawRegion(imghide.image, dx2, dy2, w2, h2, ddd2, x + spriteX2, y + df.y, 0);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void drawFrameAt(Graphics g, int x, int y) {
        // Draws the primary list of the current frame at (x, y) rather than at the offset, with no
        // mirroring and no delay check.
        if (currentFrame < frames.size()) {
            FrameGroup dfd = (FrameGroup) frames.elementAt(currentFrame);
            try {
                SpritePart sf = null;
                Vector dff = dfd.primary;
                for (int i = 0; i < dff.size(); i++) {
                    SpriteFrame df = (SpriteFrame) dff.elementAt(i);
                    sf = parts[df.partIndex];
                    ImageHolder imghide;
                    if ((imghide = ImageCache.get((short) spriteId)) != null) {
                        if (imghide.image != null) {
                            int xx = df.x;
                            int wi = sf.width;
                            int hi = sf.height;
                            int dx2 = sf.srcX;
                            int dy2 = sf.srcY;
                            int widthImg = imghide.image.getWidth();
                            int heightImg = imghide.image.getHeight();
                            if (dx2 > widthImg) {
                                dx2 = 0;
                            }
                            if (dy2 > heightImg) {
                                dy2 = 0;
                            }
                            if (dx2 + wi > widthImg) {
                                wi = widthImg - dx2;
                            }
                            if (dy2 + hi > heightImg) {
                                hi = heightImg - dy2;
                            }
                            int ddd2 = 0;
                            if (df.flip == 1) {
                                ddd2 = 2;
                            }
                            g.drawRegion(imghide.image, dx2, dy2, wi, hi, ddd2, x + xx, y + df.y, 0);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void drawFrameAtAlt(Graphics g, int x, int y) {
        // Secondary-list counterpart of drawFrameAt, also ignoring the start delay.
        if (currentFrame < frames.size()) {
            FrameGroup dfd = (FrameGroup) frames.elementAt(currentFrame);
            try {
                Vector dffs = dfd.secondary;
                for (int i = 0; i < dffs.size(); i++) {
                    SpriteFrame df = (SpriteFrame) dffs.elementAt(i);
                    SpritePart sf = parts[df.partIndex];
                    ImageHolder imghide;
                    if ((imghide = ImageCache.get((short) spriteId)) != null) {
                        if (imghide.image != null) {
                            int xx = df.x;
                            int wi = sf.width;
                            int hi = sf.height;
                            int dx2 = sf.srcX;
                            int dy2 = sf.srcY;
                            int widthImg = imghide.image.getWidth();
                            int heightImg = imghide.image.getHeight();
                            if (dx2 > widthImg) {
                                dx2 = 0;
                            }
                            if (dy2 > heightImg) {
                                dy2 = 0;
                            }
                            if (dx2 + wi > widthImg) {
                                wi = widthImg - dx2;
                            }
                            if (dy2 + hi > heightImg) {
                                hi = heightImg - dy2;
                            }
                            int ddd2 = 0;
                            if (df.flip == 1) {
                                ddd2 = 2;
                            }
                            g.drawRegion(imghide.image, dx2, dy2, wi, hi, ddd2, x + xx, y + df.y, 0);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setTrigger(int frameTrigger, int type, int stop) {
        // All three values are sequence positions compared in update, and -1 turns a check off.
        // Types 0 and 1 spawn ParticleEffects, and any other type goes to EffectSpawner.spawn.
        this.triggerFrame = frameTrigger;
        this.triggerType = type;
        this.stopFrame = stop;
    }

    // Advance the sequence after the start delay and fire configured triggers.
    public void update() {
        // Example: with delayFrames 3, the first three calls only count down and the fourth shows
        // the first sequence entry.
        if (delayFrames > 0) {
            delayFrames--;
            return;
        }
        // A null sequence, from a missing definition or a blob cut short, leaves update doing
        // nothing.
        if (sequence == null) {
            return;
        }
        if (sequenceIndex < sequence.length) {
            currentFrame = sequence[sequenceIndex];
        }
        // Reaching stopFrame sets the game state's nextState to 20 on each pass through that
        // position.
        if (this.stopFrame != -1 && sequenceIndex == this.stopFrame) {
            GameCanvas.gameState.nextState = 20;
        }
        // Fires each time sequenceIndex equals triggerFrame, so a looping sequence fires once per
        // pass. Types 0 and 1 add a ParticleEffect, with first argument 1 or 0, and a random
        // column.
        if (this.triggerFrame != -1 && this.triggerType != -1 && sequenceIndex == this.triggerFrame) {
            if (this.triggerType == 0) {
                ParticleEffect e = new ParticleEffect(1, offsetX, offsetY);
                int r = MathUtil.randomInt(8);
                e.column = r;
                EffectUtil.effects.addElement(e);
            } else if (this.triggerType == 1) {
                ParticleEffect e = new ParticleEffect(0, offsetX, offsetY);
                int r = MathUtil.randomInt(8);
                e.column = r;
                EffectUtil.effects.addElement(e);
            } else {
                EffectSpawner.spawn(this.triggerType, offsetX, offsetY, 0);
            }
        }
        // Past the last entry the index wraps to 0 and finished is set, but later calls keep
        // playing. With 4 entries, the call that shows entry 3 wraps the index.
        sequenceIndex = sequenceIndex + 1;
        if (sequenceIndex >= sequence.length) {
            sequenceIndex = 0;
            finished = true;
        }
    }

    public void advanceFrame() {
        // Any exception, such as one from a null sequence, is swallowed and leaves the state as
        // far as it got.
        try {
            switch (playMode) {
                case 0:
                case 1:
                    // Modes 0 and 1 step first and show afterwards, so this method never shows
                    // sequence[0]. With 3 entries the calls show entries 1 and 2; the third call
                    // then resets the index to 0, sets finished and keeps entry 2 on screen.
                    sequenceIndex = sequenceIndex + 1;
                    if (sequenceIndex < sequence.length) {
                        currentFrame = sequence[sequenceIndex];
                    }
                    if (sequenceIndex >= sequence.length) {
                        sequenceIndex = 0;
                        finished = true;
                        return;
                    }
                    break;
                case 2:
                    // Mode 2 wraps past the last entry to show sequence[0], and loops until the
                    // clock passes endTime, then sets finished.
                    sequenceIndex = sequenceIndex + 1;
                    if (sequenceIndex > sequence.length - 1) {
                        sequenceIndex = 0;
                    }
                    if (sequenceIndex < sequence.length) {
                        currentFrame = sequence[sequenceIndex];
                    }
                    if (endTime - System.currentTimeMillis() < 0) {
                        finished = true;
                        return;
                    }
                    break;
                case 3:
                    sequenceIndex = sequenceIndex + 1;
                    if (sequenceIndex < sequence.length) {
                        currentFrame = sequence[sequenceIndex];
                    }
                    // Mode 3 holds the last frame for one extra call, when the index equals the
                    // length, and restarts only once the index exceeds the length. With a positive
                    // loopDelay, the index keeps rising until more than loopDelay seconds have
                    // passed since lastChangeTime. Finished is never set here.
                    if (sequenceIndex > sequence.length) {
                        if (loopDelay > 0) {
                            if (System.currentTimeMillis() - lastChangeTime > loopDelay * 1000) {
                                sequenceIndex = 0;
                                lastChangeTime = System.currentTimeMillis();
                            }
                        } else {
                            sequenceIndex = 0;
                        }
                    }
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads with offsets, delay and endTime all 0 and playMode 0.
     */
    public SpriteAnimation(int spriteIndex) {
        this.frames = new Vector();
        this.partData = new byte[][] {{0}, {0}, {0}, {0}};
        this.spriteId = 0;
        this.playMode = 0;

        this.spriteId = spriteIndex;
        byte[] data;
        SpriteFrame spriteData = (SpriteFrame) definitions.get(spriteIndex + "");
        if (spriteData != null) {
            data = spriteData.data;
            loadData(data);
        }
    }

    /**
     * duration picks the mode: -1 loops forever (3), 0 plays once (1), and any other value loops
     * until the clock reaches it (2). For example, System.currentTimeMillis() + 2000 loops for
     * about two seconds.
     */
    public SpriteAnimation(int spriteIndex, int offsetX, int offsetY, long duration) {
        this.frames = new Vector();
        this.partData = new byte[][] {{0}, {0}, {0}, {0}};
        this.spriteId = 0;
        this.playMode = 0;

        this.offsetX = (short) offsetX;
        this.offsetY = (short) offsetY;
        this.endTime = duration;

        // The short cast wraps indices above 32767, so 40000 becomes -25536, while the definitions
        // lookup uses the uncast value.
        this.spriteId = (short) spriteIndex;
        if (duration == -1L) {
            this.playMode = 3;
        } else if (duration == 0L) {
            this.playMode = 1;
        } else {
            this.playMode = 2;
        }

        byte[] data;
        SpriteFrame spriteData = (SpriteFrame) definitions.get(spriteIndex + "");
        if (spriteData != null) {
            data = spriteData.data;
            loadData(data);
        } else {
            System.out.println("khong co data " + spriteIndex);
        }
    }

    /**
     * Uses the same mode mapping as the duration constructor, and keeps autoAdvance; speed
     * is stored for callers.
     */
    public SpriteAnimation(int spriteIndex, long duration, boolean reservedFlag, boolean autoAdvance, boolean extraFlag, int reservedValue, byte speed) {
        // Offsets stay 0, so the current-frame draw methods place parts relative to the origin.
        this.frames = new Vector();
        this.partData = new byte[][] {{0}, {0}, {0}, {0}};
        this.spriteId = 0;
        this.playMode = 0;
        this.endTime = duration;
        this.spriteId = (short) spriteIndex;
        this.speed = speed;

        if (duration == -1L) {
            this.playMode = 3;
        } else if (duration == 0L) {
            this.playMode = 1;
        } else {
            this.playMode = 2;
        }
        this.autoAdvance = autoAdvance;

        byte[] data;
        SpriteFrame spriteData = (SpriteFrame) definitions.get(spriteIndex + "");
        if (spriteData != null) {
            data = spriteData.data;
            loadData(data);
        }
    }

    /**
     * Creates the empty definitions table. The static initializer calls it, and it must run again
     * after clears before any constructor, since every constructor reads the table.
     */
    public static void cinitclone() {
        definitions = new Hashtable();
    }

    public static void clears() {
        definitions = null;
    }

    static {
        // Registers the class with Static under number 48, then creates the table.
        Static.regClass(48);
        cinitclone();
    }
}
