/*
 * Plays a frame animation. Its packed bytes come from the static registry by sprite id, and it is
 * drawn from the image ImageBank holds for that id. loadData turns the bytes into source
 * rectangles, frames whose elements are split into two lists by layer, and a sequence of frame
 * numbers. advance or step move sequencePos along the sequence and copy the entry into frameIndex,
 * which the draw methods without a frame argument use. advance also handles pauses and
 * per-position events, while step follows the play mode the constructor picked. With no registry
 * entry, frames stays empty and nothing draws.
 */
package app.sprite2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SpriteAnimation {

    /**
     * One FrameGroup per frame, in data order. A frame number indexes this vector.
     */
    public Vector frames = new Vector();
    /**
     * Source rectangles in the sprite image, indexed by each element's partIndex.
     */
    private FramePart[] parts;
    /**
     * Starts as four one-byte arrays. loadData replaces entries 0, 1 and 3 and leaves entry 2 as
     * it is.
     */
    private byte[][] partData = new byte[][]{new byte[1], new byte[1], new byte[1], new byte[1]};
    /**
     * Sequence of frame numbers. It stays null until loadData reaches it, and while it is null
     * advance does nothing.
     */
    private byte[] frameIndices;
    /**
     * Current frame number, set from the sequence by advance and step. It starts at 0.
     */
    private byte frameIndex;
    /**
     * Position in frameIndices. advance reads it before raising it, while step raises it first.
     */
    private int sequencePos;
    /**
     * Set when a pass of the sequence ends or, in play mode 2, when endTime has passed. Nothing
     * here clears it.
     */
    public boolean finished;
    /**
     * Draw origin for the methods without position arguments, and the spawn point for events.
     */
    private short offsetX;
    private short offsetY;
    /**
     * Seconds to wait between passes in play mode 3. A value of 0 restarts at once.
     */
    private byte interval;
    /**
     * Key for both the registry lookup and ImageBank. ImageBank is queried with the id cast to
     * short.
     */
    public int spriteId = 0;
    public long timestamp;
    public boolean looping;
    /**
     * Play mode read by step (advance ignores it). 0 means no end time was given, 1 plays once, 2
     * loops until endTime and 3 repeats forever.
     */
    private byte playMode = 0;
    /**
     * Maps the decimal string of a sprite id, for example "12" for 12, to a FrameElement whose
     * data bytes loadData parses.
     */
    public static Hashtable registry;
    public byte layer;
    /**
     * While this is above 0, advance only counts it down, and drawPrimaryLayer and
     * drawSecondaryLayer draw nothing.
     */
    private int pauseTicks;
    /**
     * Time of the last restart in play mode 3. Because it starts at 0, the first restart with an
     * interval happens at once.
     */
    private long lastTick;
    /**
     * Absolute time in milliseconds, compared against System.currentTimeMillis. The values -1 and
     * 0 are the repeat and play-once markers instead.
     */
    public long endTime;
    /**
     * Sequence positions where advance fires an event or sets effectTicks. A value of -1 turns
     * each one off. Only the pause constructor and setEvents set them.
     */
    private int eventFrame;
    private int eventType;
    private int stopFrame;

    public static void cinitclone() {
        registry = new Hashtable();
    }

    static {
        Static.regClass(48);
        cinitclone();
    }

    /**
     * Picks the play mode from endTime as the comment below describes, and loads data if the
     * registry has the id. The field keeps the id cast to short, while the lookup uses the int as
     * passed.
     */
    public SpriteAnimation(int spriteId, long endTime, boolean unusedFlag,
                           boolean looping, boolean unusedFlag2, int unusedInt, byte layer) {
        this.endTime = endTime;
        this.spriteId = (short) spriteId;
        this.layer = layer;
        // -1 repeats forever, 0 plays once, anything else plays until that time
        if (endTime == -1L) {
            playMode = 3;
        } else if (endTime == 0L) {
            playMode = 1;
        } else {
            playMode = 2;
        }
        this.looping = looping;
        FrameElement entry = (FrameElement) registry
                .get("" + spriteId);
        if (entry != null) {
            loadData(entry.data);
        }
    }

    /**
     * Sets the draw offsets and a pause lasting pauseTicks calls to advance, and turns all three
     * events off. playMode stays at 0, so step plays this animation once.
     */
    public SpriteAnimation(int spriteId, int offsetX, int offsetY, int pauseTicks) {
        this.offsetX = (short) offsetX;
        this.offsetY = (short) offsetY;
        this.pauseTicks = pauseTicks;
        this.spriteId = spriteId;
        FrameElement entry = (FrameElement) registry
                .get("" + spriteId);
        eventFrame = -1;
        eventType = -1;
        stopFrame = -1;
        if (entry != null) {
            loadData(entry.data);
        }
    }

    /**
     * Chooses the play mode the same way as the first constructor, and also sets draw offsets. A
     * missing registry entry is reported on standard output.
     */
    public SpriteAnimation(int spriteId, int offsetX, int offsetY, long endTime) {
        this.offsetX = (short) offsetX;
        this.offsetY = (short) offsetY;
        this.endTime = endTime;
        this.spriteId = (short) spriteId;
        if (endTime == -1L) {
            playMode = 3;
        } else if (endTime == 0L) {
            playMode = 1;
        } else {
            playMode = 2;
        }
        FrameElement entry = (FrameElement) registry
                .get("" + spriteId);
        if (entry != null) {
            loadData(entry.data);
        } else {
            System.out.println("khong co data " + spriteId);
        }
    }

    /**
     * Read only by step in play mode 3, as the number of seconds between passes.
     */
    public final void setInterval(byte interval) {
        this.interval = interval;
    }

    /**
     * Loads data only. Offsets, pause and play mode all stay at 0.
     */
    public SpriteAnimation(int spriteId) {
        this.spriteId = spriteId;
        FrameElement entry = (FrameElement) registry
                .get("" + spriteId);
        if (entry != null) {
            loadData(entry.data);
        }
    }

    // Layout: parts, frames (split by layer), frame sequence, then three byte tables
    private void loadData(byte[] data) {
        // Any read error, such as data that ends early, is printed and stops parsing. Whatever
        // parts, frames and sequence were built so far are kept.
        try {
            DataInputStream in = new DataInputStream(
                    new ByteArrayInputStream(data));
            // The part count is a signed byte, so there can be at most 127 parts. Each part takes
            // five unsigned bytes, handed to FramePart in read order.
            byte count = in.readByte();
            parts = new FramePart[count];
            for (int i = 0; i < count; i++) {
                parts[i] = new FramePart(in.readUnsignedByte(), in.readUnsignedByte(),
                        in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte());
            }
            short frameCount = in.readShort();
            int i = 0;
            // Each frame is a signed element count followed by 7 bytes per element: two shorts and
            // a byte for FrameElement, then flipped, then layer. A frame of 3 elements takes 1 +
            // 21 = 22 bytes.
            while (i < frameCount) {
                byte dataCount = in.readByte();
                Vector groupCommands = new Vector();
                Vector overlayCommands = new Vector();
                for (int j = 0; j < dataCount; j++) {
                    FrameElement cmd;
                    cmd = new FrameElement(in.readShort(), in.readShort(),
                            in.readByte());
                    cmd.flipped = in.readByte();
                    cmd.layer = in.readByte();
                    // Layer 0 goes in the first list given to FrameGroup, and every other layer
                    // goes in the second.
                    if (cmd.layer == 0) {
                        groupCommands.addElement(cmd);
                    } else {
                        overlayCommands.addElement(cmd);
                    }
                }
                frames.addElement(new FrameGroup(groupCommands, overlayCommands));
                i++;
            }
            // The sequence length is one unsigned byte (0 to 255). Each entry is read as a
            // two-byte short but only its low byte is kept.
            short indicesLength = (short) in.readUnsignedByte();
            frameIndices = new byte[indicesLength];
            for (int j = 0; j < indicesLength; j++) {
                frameIndices[j] = (byte) in.readShort();
            }
            // One byte is skipped here. Three tables follow, each a signed length byte and that
            // many bytes, filling partData 0, 1 and 3 in that order.
            in.readByte();
            byte len = in.readByte();
            partData[0] = new byte[len];
            for (int j = 0; j < len; j++) {
                partData[0][j] = in.readByte();
            }
            len = in.readByte();
            partData[1] = new byte[len];
            for (int j = 0; j < len; j++) {
                partData[1][j] = in.readByte();
            }
            len = in.readByte();
            partData[3] = new byte[len];
            for (int j = 0; j < len; j++) {
                partData[3][j] = in.readByte();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Draws the first element list of frame frameNum at (x, y), ignoring pauseTicks, and mirrors
     * it when mirror is 2 or 6. frameNum must not be negative, because only the upper bound is
     * checked and the lookup sits outside the try.
     */
    public final void drawFrameMirrored(Graphics g, int x, int y, int frameNum, int mirror) {
        if (frameNum < frames.size()) {
            FrameGroup cmd = (FrameGroup) frames
                    .elementAt(frameNum);
            try {
                ImageHolder tss = null;
                Vector data = cmd.primary;
                for (int k = 0; k < data.size(); k++) {
                    FrameElement cmd2 = (FrameElement) data
                            .elementAt(k);
                    FramePart part = parts[cmd2.partIndex];
                    // If ImageBank has no image for the id, every element is skipped.
                    tss = ImageBank.get((short) spriteId);
                    if (tss != null && tss.image != null) {
                        int xx = cmd2.x;
                        int yy = cmd2.y;
                        int ww = part.srcW;
                        int hh = part.srcH;
                        short xx2 = part.srcX;
                        short yy2 = part.srcY;
                        int tw = tss.image.getWidth();
                        int th = tss.image.getHeight();
                        // Clamps the source rectangle to the image. An origin past the edge moves
                        // to 0, and a width running past the edge is cut. For example, srcX 90 and
                        // srcW 20 on a 100-wide image give a width of 10.
                        if (xx2 > tw) {
                            xx2 = 0;
                        }
                        if (yy2 > th) {
                            yy2 = 0;
                        }
                        if (xx2 + ww > tw) {
                            ww = tw - xx2;
                        }
                        if (yy2 + hh > th) {
                            hh = th - yy2;
                        }
                        // drawRegion transform 2 is the horizontal mirror and 0 is none. An anchor
                        // of 0 means top-left.
                        int m = cmd2.flipped == 1 ? 2 : 0;
                        // Mirroring flips the element's own transform and reflects its offset
                        // about x. An element at 5 with width 10 moves to -15, so it covers -15 to
                        // -5 instead of 5 to 15.
                        if (mirror == 2 || mirror == 6) {
                            if (m == 2) {
                                m = 0;
                            } else {
                                m = 2;
                            }
                            xx = -(xx + ww);
                        }
                        g.drawRegion(tss.image, xx2, yy2, ww, hh, m, xx + x,
                                yy + y, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws the second element list of the current frame at offsetX, offsetY, unless a pause is
     * running. No mirroring is applied here.
     */
    public final void drawSecondaryLayer(Graphics g) {
        if (pauseTicks > 0) {
            return;
        }
        if (frameIndex < frames.size()) {
            FrameGroup cmd = (FrameGroup) frames
                    .elementAt(frameIndex);
            try {
                ImageHolder tss = null;
                Vector data = cmd.secondary;
                for (int k = 0; k < data.size(); k++) {
                    FrameElement cmd2 = (FrameElement) data
                            .elementAt(k);
                    // A partIndex beyond parts throws inside the try, and the printed error stops
                    // the rest of this frame.
                    FramePart part = parts[cmd2.partIndex];
                    tss = ImageBank.get((short) spriteId);
                    if (tss != null && tss.image != null) {
                        int xx = cmd2.x;
                        int yy = cmd2.y;
                        int ww = part.srcW;
                        int hh = part.srcH;
                        short xx2 = part.srcX;
                        short yy2 = part.srcY;
                        int tw = tss.image.getWidth();
                        int th = tss.image.getHeight();
                        // Same source clamp as in drawFrameMirrored. An origin exactly at the
                        // image edge leaves a region of width or height 0.
                        if (xx2 > tw) {
                            xx2 = 0;
                        }
                        if (yy2 > th) {
                            yy2 = 0;
                        }
                        if (xx2 + ww > tw) {
                            ww = tw - xx2;
                        }
                        if (yy2 + hh > th) {
                            hh = th - yy2;
                        }
                        int m = cmd2.flipped == 1 ? 2 : 0;
                        g.drawRegion(tss.image, xx2, yy2, ww, hh, m, xx
                                + offsetX, yy + offsetY, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws the first element list of the current frame at the stored offsets. Like
     * drawSecondaryLayer, it draws nothing during a pause.
     */
    public final void drawPrimaryLayer(Graphics g) {
        if (pauseTicks > 0) {
            return;
        }
        if (frameIndex < frames.size()) {
            FrameGroup cmd = (FrameGroup) frames
                    .elementAt(frameIndex);
            try {
                ImageHolder tss = null;
                Vector data = cmd.primary;
                for (int k = 0; k < data.size(); k++) {
                    FrameElement cmd2 = (FrameElement) data
                            .elementAt(k);
                    FramePart part = parts[cmd2.partIndex];
                    tss = ImageBank.get((short) spriteId);
                    if (tss != null && tss.image != null) {
                        int xx = cmd2.x;
                        int yy = cmd2.y;
                        int ww = part.srcW;
                        int hh = part.srcH;
                        short xx2 = part.srcX;
                        short yy2 = part.srcY;
                        int tw = tss.image.getWidth();
                        int th = tss.image.getHeight();
                        if (xx2 > tw) {
                            xx2 = 0;
                        }
                        if (yy2 > th) {
                            yy2 = 0;
                        }
                        if (xx2 + ww > tw) {
                            ww = tw - xx2;
                        }
                        if (yy2 + hh > th) {
                            hh = th - yy2;
                        }
                        int m = cmd2.flipped == 1 ? 2 : 0;
                        g.drawRegion(tss.image, xx2, yy2, ww, hh, m, xx
                                + offsetX, yy + offsetY, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as drawPrimaryLayer, but draws even while pauseTicks is above 0.
     */
    public final void drawPrimaryLayerPlain(Graphics g) {
        if (frameIndex < frames.size()) {
            FrameGroup cmd = (FrameGroup) frames
                    .elementAt(frameIndex);
            try {
                ImageHolder tss = null;
                Vector data = cmd.primary;
                for (int k = 0; k < data.size(); k++) {
                    FrameElement cmd2 = (FrameElement) data
                            .elementAt(k);
                    FramePart part = parts[cmd2.partIndex];
                    tss = ImageBank.get((short) spriteId);
                    if (tss != null && tss.image != null) {
                        int xx = cmd2.x;
                        int yy = cmd2.y;
                        int ww = part.srcW;
                        int hh = part.srcH;
                        short xx2 = part.srcX;
                        short yy2 = part.srcY;
                        int tw = tss.image.getWidth();
                        int th = tss.image.getHeight();
                        if (xx2 > tw) {
                            xx2 = 0;
                        }
                        if (yy2 > th) {
                            yy2 = 0;
                        }
                        if (xx2 + ww > tw) {
                            ww = tw - xx2;
                        }
                        if (yy2 + hh > th) {
                            hh = th - yy2;
                        }
                        int m = cmd2.flipped == 1 ? 2 : 0;
                        g.drawRegion(tss.image, xx2, yy2, ww, hh, m, xx
                                + offsetX, yy + offsetY, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as drawSecondaryLayer, but draws even while pauseTicks is above 0.
     */
    public final void drawSecondaryLayerPlain(Graphics g) {
        if (frameIndex < frames.size()) {
            FrameGroup cmd = (FrameGroup) frames
                    .elementAt(frameIndex);
            try {
                ImageHolder tss = null;
                Vector data = cmd.secondary;
                for (int k = 0; k < data.size(); k++) {
                    FrameElement cmd2 = (FrameElement) data
                            .elementAt(k);
                    FramePart part = parts[cmd2.partIndex];
                    tss = ImageBank.get((short) spriteId);
                    if (tss != null && tss.image != null) {
                        int xx = cmd2.x;
                        int yy = cmd2.y;
                        int ww = part.srcW;
                        int hh = part.srcH;
                        short xx2 = part.srcX;
                        short yy2 = part.srcY;
                        int tw = tss.image.getWidth();
                        int th = tss.image.getHeight();
                        if (xx2 > tw) {
                            xx2 = 0;
                        }
                        if (yy2 > th) {
                            yy2 = 0;
                        }
                        if (xx2 + ww > tw) {
                            ww = tw - xx2;
                        }
                        if (yy2 + hh > th) {
                            hh = th - yy2;
                        }
                        int m = cmd2.flipped == 1 ? 2 : 0;
                        g.drawRegion(tss.image, xx2, yy2, ww, hh, m, xx
                                + offsetX, yy + offsetY, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Applies the drawFrameMirrored steps to the second element list, with the same rule that
     * frameNum must not be negative.
     */
    public final void drawFrameAltMirrored(Graphics g, int x, int y, int frameNum, int mirror) {
        if (frameNum < frames.size()) {
            FrameGroup cmd = (FrameGroup) frames
                    .elementAt(frameNum);
            try {
                ImageHolder tss = null;
                Vector data = cmd.secondary;
                for (int k = 0; k < data.size(); k++) {
                    FrameElement cmd2 = (FrameElement) data
                            .elementAt(k);
                    FramePart part = parts[cmd2.partIndex];
                    tss = ImageBank.get((short) spriteId);
                    if (tss != null && tss.image != null) {
                        int xx = cmd2.x;
                        int yy = cmd2.y;
                        int ww = part.srcW;
                        int hh = part.srcH;
                        short xx2 = part.srcX;
                        short yy2 = part.srcY;
                        int tw = tss.image.getWidth();
                        int th = tss.image.getHeight();
                        if (xx2 > tw) {
                            xx2 = 0;
                        }
                        if (yy2 > th) {
                            yy2 = 0;
                        }
                        if (xx2 + ww > tw) {
                            ww = tw - xx2;
                        }
                        if (yy2 + hh > th) {
                            hh = th - yy2;
                        }
                        int m = cmd2.flipped == 1 ? 2 : 0;
                        if (mirror == 2 || mirror == 6) {
                            if (m == 2) {
                                m = 0;
                            } else {
                                m = 2;
                            }
                            xx = -(xx + ww);
                        }
                        g.drawRegion(tss.image, xx2, yy2, ww, hh, m, xx + x,
                                yy + y, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws the current frame's first list at the given position instead of the offsets, ignoring
     * pauseTicks and mirroring.
     */
    public final void drawFrameAt(Graphics g, int x, int y) {
        if (frameIndex < frames.size()) {
            FrameGroup cmd = (FrameGroup) frames
                    .elementAt(frameIndex);
            try {
                ImageHolder tss = null;
                Vector data = cmd.primary;
                for (int k = 0; k < data.size(); k++) {
                    FrameElement cmd2 = (FrameElement) data
                            .elementAt(k);
                    FramePart part = parts[cmd2.partIndex];
                    tss = ImageBank.get((short) spriteId);
                    if (tss != null && tss.image != null) {
                        int xx = cmd2.x;
                        int yy = cmd2.y;
                        int ww = part.srcW;
                        int hh = part.srcH;
                        short xx2 = part.srcX;
                        short yy2 = part.srcY;
                        int tw = tss.image.getWidth();
                        int th = tss.image.getHeight();
                        if (xx2 > tw) {
                            xx2 = 0;
                        }
                        if (yy2 > th) {
                            yy2 = 0;
                        }
                        if (xx2 + ww > tw) {
                            ww = tw - xx2;
                        }
                        if (yy2 + hh > th) {
                            hh = th - yy2;
                        }
                        int m = cmd2.flipped == 1 ? 2 : 0;
                        g.drawRegion(tss.image, xx2, yy2, ww, hh, m, xx + x,
                                yy + y, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Second-list counterpart of drawFrameAt.
     */
    public final void drawFrameAltAt(Graphics g, int x, int y) {
        if (frameIndex < frames.size()) {
            FrameGroup cmd = (FrameGroup) frames
                    .elementAt(frameIndex);
            try {
                ImageHolder tss = null;
                Vector data = cmd.secondary;
                for (int k = 0; k < data.size(); k++) {
                    FrameElement cmd2 = (FrameElement) data
                            .elementAt(k);
                    FramePart part = parts[cmd2.partIndex];
                    tss = ImageBank.get((short) spriteId);
                    if (tss != null && tss.image != null) {
                        int xx = cmd2.x;
                        int yy = cmd2.y;
                        int ww = part.srcW;
                        int hh = part.srcH;
                        short xx2 = part.srcX;
                        short yy2 = part.srcY;
                        int tw = tss.image.getWidth();
                        int th = tss.image.getHeight();
                        if (xx2 > tw) {
                            xx2 = 0;
                        }
                        if (yy2 > th) {
                            yy2 = 0;
                        }
                        if (xx2 + ww > tw) {
                            ww = tw - xx2;
                        }
                        if (yy2 + hh > th) {
                            hh = th - yy2;
                        }
                        int m = cmd2.flipped == 1 ? 2 : 0;
                        g.drawRegion(tss.image, xx2, yy2, ww, hh, m, xx + x,
                                yy + y, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Enables the events that advance checks; pass -1 to turn any of them off. Positions are
     * compared with sequencePos before advance raises it.
     */
    public final void setEvents(int eventFrame, int eventType, int stopFrame) {
        this.eventFrame = eventFrame;
        this.eventType = eventType;
        this.stopFrame = stopFrame;
    }

    /**
     * Moves one sequence position per call, whatever playMode is. A running pause consumes the
     * call, so a pause of 3 delays the sequence by three calls.
     */
    public final void advance() {
        if (pauseTicks > 0) {
            pauseTicks--;
            return;
        }
        // With no sequence loaded, the call changes nothing.
        if (frameIndices == null) {
            return;
        }
        // Every sequence entry is applied here, the last one included. With length 4, positions
        // 0–3 set the frame.
        if (sequencePos < frameIndices.length) {
            frameIndex = frameIndices[sequencePos];
        }
        // Reaching stopFrame sets the game's effect counter to 20, and this repeats on each pass.
        if (stopFrame != -1 && sequencePos == stopFrame) {
            GameMain.gameState.effectTicks = 20;
        }
        // Type 0 spawns a FloatingEffect of kind 1, type 1 one of kind 0, and any other type goes to
        // Spawner. This fires each time the position comes round.
        if (eventFrame != -1 && eventType != -1 && sequencePos == eventFrame) {
            if (eventType == 0) {
                FloatingEffect effect = new FloatingEffect(1, offsetX,
                        offsetY);
                int column = Draw.random(8);
                effect.column = column;
                EffectList.effects.addElement(effect);
            } else if (eventType == 1) {
                FloatingEffect effect = new FloatingEffect(0, offsetX,
                        offsetY);
                int column = Draw.random(8);
                effect.column = column;
                EffectList.effects.addElement(effect);
            } else {
                Spawner.spawn(eventType, offsetX, offsetY, 0);
            }
        }
        // With a sequence of 4, the fourth call wraps sequencePos to 0 and sets finished. Later
        // calls replay from position 0 and leave finished set.
        sequencePos++;
        if (sequencePos >= frameIndices.length) {
            sequencePos = 0;
            finished = true;
        }
    }

    /**
     * Moves the sequence according to the play mode. Unlike advance, it raises sequencePos before
     * reading it, and it ignores pauseTicks and events.
     */
    public final void step() {
        // The try drops any exception, so without a loaded sequence the call ends quietly after
        // raising sequencePos.
        try {
            switch (playMode) {
                // Mode 2 cycles, so with length 3 the positions run 1, 2, 0, 1. finished turns
                // true on the first call after endTime, and the cycling goes on.
                case 2:
                    sequencePos++;
                    if (sequencePos > frameIndices.length - 1) {
                        sequencePos = 0;
                    }
                    if (sequencePos < frameIndices.length) {
                        frameIndex = frameIndices[sequencePos];
                    }
                    if (endTime - System.currentTimeMillis() < 0L) {
                        finished = true;
                    }
                    break;
                // Modes 0 and 1 play one pass. With length 3, the calls show entries 1 and 2, and
                // the third call wraps to 0 and sets finished.
                case 0:
                case 1:
                    sequencePos++;
                    if (sequencePos < frameIndices.length) {
                        frameIndex = frameIndices[sequencePos];
                    }
                    if (sequencePos >= frameIndices.length) {
                        sequencePos = 0;
                        finished = true;
                    }
                    break;
                // Mode 3 never sets finished. With length 3 it shows entries 1 and 2, then holds
                // at 3, and the restart check below runs from 4 on. While an interval is still
                // running, sequencePos keeps climbing and the check repeats on each call.
                case 3:
                    sequencePos++;
                    if (sequencePos < frameIndices.length) {
                        frameIndex = frameIndices[sequencePos];
                    }
                    if (sequencePos <= frameIndices.length) {
                        break;
                    }
                    // restart right away, or once the interval in seconds has passed
                    if (interval > 0) {
                        if (System.currentTimeMillis() - lastTick > interval * 1000) {
                            sequencePos = 0;
                            lastTick = System.currentTimeMillis();
                        }
                    } else {
                        sequencePos = 0;
                    }
                    break;
                default:
                    return;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Drops the registry. Every constructor then throws on the lookup until cinitclone creates a
     * new registry.
     */
    public static void clears() {
        registry = null;
    }
}
