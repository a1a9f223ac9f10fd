/*
 * Plays frame-based sprite animations decoded from binary data kept in a static cache keyed by the
 * id's decimal string. Each constructor looks up that entry and parses it with load into source
 * rectangles (parts), per-frame lists of base and overlay cells (frames), and a sequence of frame
 * indices. The paint methods draw one layer of a frame from the image ImageCache holds for the id,
 * with source rectangles clipped to the image bounds. They draw at the stored offsets, at a
 * caller's point, or mirrored around a centre. update and advance step through the sequence;
 * update also fires shake and spawn triggers, and advance follows the play mode chosen from a
 * duration.
 */
package app.game7;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SpriteAnimation {

    /**
     * Maps an id string to a SpriteCell whose data holds the encoded animation; when an id has no
     * entry, the animation stays empty and draws nothing.
     */
    public static Hashtable cache;

    static {
        Static.regClass(48);
        cinitclone();
    }

    public static void cinitclone() {
        // Must run again after clears before any instance is built, because every constructor
        // reads cache.
        cache = new Hashtable();
    }

    public int id;
    public Vector frames;
    /**
     * Source rectangles, indexed by each cell's partIndex.
     */
    private FramePart[] parts;
    /**
     * Four slots; load fills 0, 1 and 3, and slot 2 keeps its one-byte placeholder.
     */
    private byte[][] partData;
    public boolean finished;
    /**
     * Frame indices in play order; null until load reaches them, and update returns at once while
     * null.
     */
    private byte[] sequence;
    private byte currentFrame;
    private int sequenceIndex;
    private short offsetX;
    private short offsetY;
    public boolean loop;
    public long lifetime;
    private byte loopSeconds;
    /**
     * 0 by default, 1 for duration 0, 2 for a positive duration and 3 for duration -1.
     */
    private byte playMode;
    /**
     * In mode 2 it is compared with System.currentTimeMillis, so it is an absolute time in
     * milliseconds.
     */
    public long endTime;
    /**
     * Starts at 0, so in mode 3 the first loop restart is allowed at once.
     */
    private long lastTick;
    /**
     * Ticks to wait before playing; update counts it down, and paintBase and paintOverlay draw
     * nothing while it is positive.
     */
    private int delayFrames;
    public byte type;
    /**
     * The trigger fields use -1 to mean off; they are set by setTriggers and set to -1 by the
     * frame-delay constructor.
     */
    private int spawnFrame;
    private int spawnType;
    private int shakeFrame;

    public final void setLoopSeconds(byte t) {
        this.loopSeconds = t;
    }

    public SpriteAnimation(int id) {
        frames = new Vector();
        partData = new byte[][] {
                new byte[1],
                new byte[1],
                new byte[1],
                new byte[1]
        };
        this.id = 0;
        playMode = 0;
        this.id = id;
        // If the id is missing, frames stays empty and sequence stays null.
        SpriteCell data = (SpriteCell) cache.get(new StringBuffer(String.valueOf(id)).toString());
        if (data != null) {
            load(data.data);
        }
    }

    public SpriteAnimation(int id, int x, int y, long duration) {
        frames = new Vector();
        partData = new byte[][] {
                new byte[1],
                new byte[1],
                new byte[1],
                new byte[1]
        };
        this.id = 0;
        playMode = 0;
        offsetX = (short) x;
        offsetY = (short) y;
        endTime = duration;
        // The id is narrowed to short, but the cache lookup below uses the unnarrowed parameter.
        this.id = (short) id;
        // For example, a duration of now plus 2000 selects mode 2, and advance then cycles until
        // that time passes.
        if (duration == -1L) {
            playMode = 3;
        } else if (duration == 0L) {
            playMode = 1;
        } else {
            playMode = 2;
        }
        SpriteCell data = (SpriteCell) cache.get(new StringBuffer(String.valueOf(id)).toString());
        if (data != null) {
            load(data.data);
        } else {
            System.out.println(new StringBuffer("khong co data ").append(id).toString());
        }
    }

    public SpriteAnimation(int id, int x, int y, int frameDelay) {
        frames = new Vector();
        partData = new byte[][] {
                new byte[1],
                new byte[1],
                new byte[1],
                new byte[1]
        };
        this.id = 0;
        playMode = 0;
        offsetX = (short) x;
        offsetY = (short) y;
        // update uses up one delay tick per call before the sequence moves.
        delayFrames = frameDelay;
        this.id = id;
        SpriteCell data;
        if ((data = (SpriteCell) cache.get(new StringBuffer(String.valueOf(id)).toString())) != null) {
            load(data.data);
        }
        shakeFrame = -1;
        // Turns off both the spawn and the shake triggers until setTriggers is called.
        spawnType = spawnFrame = -1;
    }

    public SpriteAnimation(int id, long duration, boolean a2, boolean loop, boolean a4, int speed, byte type) {
        frames = new Vector();
        partData = new byte[][] {
                new byte[1],
                new byte[1],
                new byte[1],
                new byte[1]
        };
        this.id = 0;
        playMode = 0;
        endTime = duration;
        this.id = (short) id;
        this.type = type;
        if (duration == -1L) {
            playMode = 3;
        } else if (duration == 0L) {
            playMode = 1;
        } else {
            playMode = 2;
        }
        // Of the flag and speed arguments, only loop is stored; type is kept as given.
        this.loop = loop;
        SpriteCell data;
        if ((data = (SpriteCell) cache.get(new StringBuffer(String.valueOf(id)).toString())) != null) {
            load(data.data);
        }
    }

    /**
     * Reads, big-endian, a byte part count with five unsigned bytes per part, then a short frame
     * count. Each frame has a byte cell count, and each cell has two shorts, a byte, a flip byte
     * and a layer byte. Next come an unsigned-byte-counted list of short sequence entries, one
     * skipped byte, and three byte-length-prefixed arrays for partData slots 0, 1 and 3.
     */
    private void load(byte[] raw) {
        try {
            DataInputStream dis;
            // The count is a signed byte, so the format holds up to 127 parts.
            int partCount = (dis = new DataInputStream(new ByteArrayInputStream(raw))).readByte();
            parts = new FramePart[partCount];
            int i = 0;
            for (; i < partCount; i++) {
                parts[i] = new FramePart(dis.readUnsignedByte(),
                        dis.readUnsignedByte(),
                        dis.readUnsignedByte(),
                        dis.readUnsignedByte(),
                        dis.readUnsignedByte());
            }
            i = dis.readShort();
            int j = 0;
            for (; j < i; j++) {
                partCount = dis.readByte();
                Vector base = new Vector();
                Vector overlay = new Vector();
                int k = 0;
                for (; k < partCount; k++) {
                    SpriteCell slice;
                    (slice = new SpriteCell(dis.readShort(), dis.readShort(), dis.readByte())).flip = dis.readByte();
                    slice.layer = dis.readByte();
                    // Layer 0 goes to the base list and any other layer to the overlay list, so
                    // each frame can be drawn in two passes.
                    if (slice.layer == 0) {
                        base.addElement(slice);
                    } else {
                        overlay.addElement(slice);
                    }
                }
                frames.addElement(new FrameGroup(base, overlay));
            }
            partCount = dis.readUnsignedByte();
            sequence = new byte[partCount];
            j = 0;
            for (; j < partCount; j++) {
                // Only the low byte of each short entry is kept as the frame index.
                sequence[j] = (byte) dis.readShort();
            }
            dis.readByte();
            j = dis.readByte();
            partData[0] = new byte[j];
            i = 0;
            for (; i < j; i++) {
                partData[0][i] = dis.readByte();
            }
            i = dis.readByte();
            partData[1] = new byte[i];
            j = 0;
            for (; j < i; j++) {
                partData[1][j] = dis.readByte();
            }
            j = dis.readByte();
            partData[3] = new byte[j];
            i = 0;
            for (; i < j; i++) {
                partData[3][i] = dis.readByte();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the base cells of the given frame, not currentFrame, relative to centerX and baseY.
     * flipMode 2 or 6 mirrors the whole frame horizontally.
     */
    public final void paintBaseFlipped(Graphics g, int centerX, int baseY, int frame, int flipMode) {
        if (frame < frames.size()) {
            FrameGroup group = (FrameGroup) frames.elementAt(frame);
            try {
                Vector vector = group.base;
                // The frame parameter is reused as the cell counter once its group has been
                // fetched.
                frame = 0;
                FramePart part;
                for (; frame < vector.size(); frame++) {
                    SpriteCell tile = (SpriteCell) vector.elementAt(frame);
                    part = parts[tile.partIndex];
                    ImageHolder data;
                    // Cells are skipped without drawing when the id has no image loaded.
                    if ((data = ImageCache.get((short) id)) != null
                            && data.image != null) {
                        int left = tile.x;
                        int w = part.width;
                        int h = part.height;
                        short x = part.srcX;
                        short y = part.srcY;
                        int imgWidth = data.image.getWidth();
                        int imgHeight = data.image.getHeight();
                        // A source origin past the image edge is reset to 0, and the size is
                        // trimmed to fit; with image width 100, srcX 90 and width 20, w becomes
                        // 10.
                        if (x > imgWidth) {
                            x = 0;
                        }
                        if (y > imgHeight) {
                            y = 0;
                        }
                        if (x + w > imgWidth) {
                            w = imgWidth - x;
                        }
                        if (y + h > imgHeight) {
                            h = imgHeight - y;
                        }
                        // Flip 1 maps to drawRegion transform 2, the MIDP mirror transform, and
                        // any other flip value draws untransformed.
                        int flip = tile.flip == 1 ? 2 : 0;
                        if (flipMode == 2 || flipMode == 6) {
                            flip = flip == 2 ? 0 : 2;
                            // Mirrors the cell around the centre: a cell at x 5 that is 10 wide is
                            // drawn from centerX - 15.
                            left = -(left + w);
                        }
                        // Anchor 0 places the region's top-left corner at the given point.
                        g.drawRegion(data.image,
                                x,
                                y,
                                w,
                                h,
                                flip,
                                centerX + left,
                                baseY + tile.y,
                                0);
                    }
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws the current frame's overlay cells at the stored offsets, and nothing while the start
     * delay is counting down.
     */
    public final void paintOverlay(Graphics g) {
        if (delayFrames > 0) {
            return;
        }
        if (currentFrame < frames.size()) {
            FrameGroup group = (FrameGroup) frames.elementAt(currentFrame);
            try {
                Vector vector = group.overlay;
                int i = 0;
                FramePart part;
                for (; i < vector.size(); i++) {
                    SpriteCell tile = (SpriteCell) vector.elementAt(i);
                    part = parts[tile.partIndex];
                    ImageHolder data;
                    if ((data = ImageCache.get((short) id)) != null
                            && data.image != null) {
                        short x = tile.x;
                        int w = part.width;
                        int h = part.height;
                        short u = part.srcX;
                        short v = part.srcY;
                        int imgWidth = data.image.getWidth();
                        int imgHeight = data.image.getHeight();
                        if (u > imgWidth) {
                            u = 0;
                        }
                        if (v > imgHeight) {
                            v = 0;
                        }
                        if (u + w > imgWidth) {
                            w = imgWidth - u;
                        }
                        if (v + h > imgHeight) {
                            h = imgHeight - v;
                        }
                        int flip = tile.flip == 1 ? 2 : 0;
                        g.drawRegion(data.image,
                                u,
                                v,
                                w,
                                h,
                                flip,
                                offsetX + x,
                                offsetY + tile.y,
                                0);
                    }
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Base-layer counterpart of paintOverlay, with the same delay check and the same stored
     * offsets.
     */
    public final void paintBase(Graphics g) {
        if (delayFrames > 0) {
            return;
        }
        if (currentFrame < frames.size()) {
            FrameGroup group = (FrameGroup) frames.elementAt(currentFrame);
            try {
                Vector vector = group.base;
                int i = 0;
                for (; i < vector.size(); i++) {
                    SpriteCell tile = (SpriteCell) vector.elementAt(i);
                    FramePart part = parts[tile.partIndex];
                    ImageHolder data;
                    if ((data = ImageCache.get((short) id)) != null
                            && data.image != null) {
                        short x = tile.x;
                        int w = part.width;
                        int h = part.height;
                        short u = part.srcX;
                        short v = part.srcY;
                        int imgWidth = data.image.getWidth();
                        int imgHeight = data.image.getHeight();
                        if (u > imgWidth) {
                            u = 0;
                        }
                        if (v > imgHeight) {
                            v = 0;
                        }
                        if (u + w > imgWidth) {
                            w = imgWidth - u;
                        }
                        if (v + h > imgHeight) {
                            h = imgHeight - v;
                        }
                        int flip = tile.flip == 1 ? 2 : 0;
                        g.drawRegion(data.image,
                                u,
                                v,
                                w,
                                h,
                                flip,
                                offsetX + x,
                                offsetY + tile.y,
                                0);
                    }
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as paintBase but ignores delayFrames, so the first frame shows even during the delay.
     */
    public final void paintBaseAlways(Graphics g) {
        if (currentFrame < frames.size()) {
            FrameGroup group = (FrameGroup) frames.elementAt(currentFrame);
            try {
                Vector vector = group.base;
                int i = 0;
                for (; i < vector.size(); i++) {
                    SpriteCell tile = (SpriteCell) vector.elementAt(i);
                    FramePart part = parts[tile.partIndex];
                    ImageHolder data;
                    if ((data = ImageCache.get((short) id)) != null
                            && data.image != null) {
                        short x = tile.x;
                        int w = part.width;
                        int h = part.height;
                        short u = part.srcX;
                        short v = part.srcY;
                        int imgWidth = data.image.getWidth();
                        int imgHeight = data.image.getHeight();
                        if (u > imgWidth) {
                            u = 0;
                        }
                        if (v > imgHeight) {
                            v = 0;
                        }
                        if (u + w > imgWidth) {
                            w = imgWidth - u;
                        }
                        if (v + h > imgHeight) {
                            h = imgHeight - v;
                        }
                        int flip = tile.flip == 1 ? 2 : 0;
                        g.drawRegion(data.image,
                                u,
                                v,
                                w,
                                h,
                                flip,
                                offsetX + x,
                                offsetY + tile.y,
                                0);
                    }
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Overlay counterpart of paintBaseAlways; it draws whatever the delay.
     */
    public final void paintOverlayAlways(Graphics g) {
        if (currentFrame < frames.size()) {
            FrameGroup group = (FrameGroup) frames.elementAt(currentFrame);
            try {
                Vector vector = group.overlay;
                int i = 0;
                for (; i < vector.size(); i++) {
                    SpriteCell tile = (SpriteCell) vector.elementAt(i);
                    FramePart part = parts[tile.partIndex];
                    ImageHolder data;
                    if ((data = ImageCache.get((short) id)) != null
                            && data.image != null) {
                        short x = tile.x;
                        int w = part.width;
                        int h = part.height;
                        short u = part.srcX;
                        short v = part.srcY;
                        int imgWidth = data.image.getWidth();
                        int imgHeight = data.image.getHeight();
                        if (u > imgWidth) {
                            u = 0;
                        }
                        if (v > imgHeight) {
                            v = 0;
                        }
                        if (u + w > imgWidth) {
                            w = imgWidth - u;
                        }
                        if (v + h > imgHeight) {
                            h = imgHeight - v;
                        }
                        int flip = tile.flip == 1 ? 2 : 0;
                        g.drawRegion(data.image,
                                u,
                                v,
                                w,
                                h,
                                flip,
                                offsetX + x,
                                offsetY + tile.y,
                                0);
                    }
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Overlay counterpart of paintBaseFlipped, drawing the given frame's overlay cells with the
     * same mirroring for flipMode 2 or 6.
     */
    public final void paintOverlayFlipped(Graphics g, int centerX, int baseY, int frame, int flipMode) {
        if (frame < frames.size()) {
            FrameGroup group = (FrameGroup) frames.elementAt(frame);
            try {
                Vector vector = group.overlay;
                frame = 0;
                FramePart part;
                for (; frame < vector.size(); frame++) {
                    SpriteCell tile = (SpriteCell) vector.elementAt(frame);
                    part = parts[tile.partIndex];
                    ImageHolder data;
                    if ((data = ImageCache.get((short) id)) != null
                            && data.image != null) {
                        int left = tile.x;
                        int w = part.width;
                        int h = part.height;
                        short x = part.srcX;
                        short y = part.srcY;
                        int imgWidth = data.image.getWidth();
                        int imgHeight = data.image.getHeight();
                        if (x > imgWidth) {
                            x = 0;
                        }
                        if (y > imgHeight) {
                            y = 0;
                        }
                        if (x + w > imgWidth) {
                            w = imgWidth - x;
                        }
                        if (y + h > imgHeight) {
                            h = imgHeight - y;
                        }
                        int flip = tile.flip == 1 ? 2 : 0;
                        if (flipMode == 2 || flipMode == 6) {
                            flip = flip == 2 ? 0 : 2;
                            left = -(left + w);
                        }
                        g.drawRegion(data.image,
                                x,
                                y,
                                w,
                                h,
                                flip,
                                centerX + left,
                                baseY + tile.y,
                                0);
                    }
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws the current frame's base cells relative to the caller's x and y instead of the stored
     * offsets, whatever the delay.
     */
    public final void paintBaseAt(Graphics g, int x, int y) {
        if (currentFrame < frames.size()) {
            FrameGroup group = (FrameGroup) frames.elementAt(currentFrame);
            try {
                FramePart part = null;
                Vector vector = group.base;
                int i = 0;
                for (; i < vector.size(); i++) {
                    SpriteCell tile = (SpriteCell) vector.elementAt(i);
                    part = parts[tile.partIndex];
                    ImageHolder data;
                    if ((data = ImageCache.get((short) id)) != null
                            && data.image != null) {
                        short cellX = tile.x;
                        int w = part.width;
                        int h = part.height;
                        // Here u and v hold the source origin, and cellX holds the cell's x offset.
                        short u = part.srcX;
                        short v = part.srcY;
                        int imgWidth = data.image.getWidth();
                        int imgHeight = data.image.getHeight();
                        if (u > imgWidth) {
                            u = 0;
                        }
                        if (v > imgHeight) {
                            v = 0;
                        }
                        if (u + w > imgWidth) {
                            w = imgWidth - u;
                        }
                        if (v + h > imgHeight) {
                            h = imgHeight - v;
                        }
                        int flip = tile.flip == 1 ? 2 : 0;
                        g.drawRegion(data.image,
                                u,
                                v,
                                w,
                                h,
                                flip,
                                x + cellX,
                                y + tile.y,
                                0);
                    }
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The parameters shadow the offsetX and offsetY fields, so this call places cells relative to
     * the caller's point only.
     */
    public final void paintOverlayAt(Graphics g, int offsetX, int offsetY) {
        if (currentFrame < frames.size()) {
            FrameGroup group = (FrameGroup) frames.elementAt(currentFrame);
            try {
                Vector vector = group.overlay;
                int i = 0;
                FramePart part;
                for (; i < vector.size(); i++) {
                    SpriteCell tile = (SpriteCell) vector.elementAt(i);
                    part = parts[tile.partIndex];
                    ImageHolder data;
                    if ((data = ImageCache.get((short) id)) != null
                            && data.image != null) {
                        short x = tile.x;
                        int w = part.width;
                        int h = part.height;
                        short u = part.srcX;
                        short v = part.srcY;
                        int imgWidth = data.image.getWidth();
                        int imgHeight = data.image.getHeight();
                        if (u > imgWidth) {
                            u = 0;
                        }
                        if (v > imgHeight) {
                            v = 0;
                        }
                        if (u + w > imgWidth) {
                            w = imgWidth - u;
                        }
                        if (v + h > imgHeight) {
                            h = imgHeight - v;
                        }
                        int flip = tile.flip == 1 ? 2 : 0;
                        g.drawRegion(data.image,
                                u,
                                v,
                                w,
                                h,
                                flip,
                                offsetX + x,
                                offsetY + tile.y,
                                0);
                    }
                }
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A frame value is matched against sequenceIndex in update, and -1 turns a trigger off.
     */
    public final void setTriggers(int spawnFrame, int spawnType, int shakeFrame) {
        this.spawnFrame = spawnFrame;
        this.spawnType = spawnType;
        this.shakeFrame = shakeFrame;
    }

    /**
     * Each call first uses up a delay tick if any remain. Otherwise it shows the frame at the
     * current sequence index, fires any trigger set for that index, and steps forward. For a
     * sequence of length 3, three calls show entries 0, 1 and 2, then the index wraps to 0 and
     * finished is set.
     */
    public final void update() {
        if (delayFrames > 0) {
            delayFrames--;
            return;
        }
        if (sequence == null) {
            return;
        }
        if (sequenceIndex < sequence.length) {
            currentFrame = sequence[sequenceIndex];
        }
        if (shakeFrame != -1 && sequenceIndex == shakeFrame) {
            // Sets the game state's shake counter to 20 each time the sequence reaches the shake
            // index.
            GameMain.gameState.shakeTicks = 20;
        }
        if (spawnFrame != -1 && spawnType != -1) {
            if (sequenceIndex == spawnFrame) {
                // Spawn type 0 adds a FallingEffect of kind 1 and type 1 adds one of kind 0, each
                // with a random column; any other type goes to EffectSpawner at the stored
                // offsets.
                if (spawnType == 0) {
                    FallingEffect eff;
                    (eff = new FallingEffect(1, offsetX, offsetY)).column = DrawUtil.randomInt(8);
                    EffectList.effects.addElement(eff);
                } else if (spawnType == 1) {
                    FallingEffect eff;
                    (eff = new FallingEffect(0, offsetX, offsetY)).column = DrawUtil.randomInt(8);
                    EffectList.effects.addElement(eff);
                } else {
                    EffectSpawner.spawn(spawnType, offsetX, offsetY, 0);
                }
            }
        }
        sequenceIndex = sequenceIndex + 1;
        if (sequenceIndex >= sequence.length) {
            sequenceIndex = 0;
            // Playback goes on after finished is set, because update never checks it.
            finished = true;
        }
    }

    /**
     * Steps the sequence by play mode, moving the index before reading the frame, so from index 0
     * the first call shows entry 1. A null sequence or other exception is swallowed by the empty
     * catch.
     */
    public final void advance() {
        try {
            switch (playMode) {
                case 0:
                case 1:
                    // Modes 0 and 1 play once: with length 3, calls show entries 1 and 2, then the
                    // third call wraps to 0 and sets finished.
                    sequenceIndex++;
                    if (sequenceIndex < sequence.length) {
                        currentFrame = sequence[sequenceIndex];
                    }
                    if (sequenceIndex >= sequence.length) {
                        sequenceIndex = 0;
                        finished = true;
                    }
                    break;
                case 2:
                    // Mode 2 cycles and sets finished only once endTime has passed.
                    sequenceIndex++;
                    if (sequenceIndex > sequence.length - 1) {
                        sequenceIndex = 0;
                    }
                    if (sequenceIndex < sequence.length) {
                        currentFrame = sequence[sequenceIndex];
                    }
                    if (endTime - System.currentTimeMillis() < 0L) {
                        finished = true;
                    }
                    break;
                case 3:
                    sequenceIndex++;
                    if (sequenceIndex < sequence.length) {
                        currentFrame = sequence[sequenceIndex];
                    }
                    // In mode 3, once the index runs past the end, the last frame is held. With
                    // loopSeconds set, the index restarts only after that many seconds since
                    // lastTick; with loopSeconds 0 it restarts at once. finished is never set in
                    // this mode.
                    if (sequenceIndex > sequence.length) {
                        if (loopSeconds > 0) {
                            if (System.currentTimeMillis() - lastTick > (loopSeconds * 1000)) {
                                sequenceIndex = 0;
                                lastTick = System.currentTimeMillis();
                            }
                            break;
                        } else {
                            sequenceIndex = 0;
                            return;
                        }
                    }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Drops the cache; cinitclone must run before any new instance is built.
     */
    public static void clears() {
        cache = null;
    }
}
