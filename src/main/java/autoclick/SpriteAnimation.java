/*
 * Plays frame-based sprite animations whose layout comes from byte arrays in the static registry,
 * keyed by the type id as a decimal string. Each constructor looks up that entry, and if it is
 * present loadData parses parts (source rectangles in the image), frames (two lists of placed
 * parts each) and a sequence of frame numbers. Without an entry nothing is loaded, and the draw
 * and update methods do nothing. update or advanceFrame moves frameIndex through frameSeq and sets
 * currentFrame. The draw methods copy one frame's parts from the image ImageCache returns for
 * typeId. initRegistry must have run, and the registry must be filled, before any constructor is
 * used.
 */
package autoclick;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

// Sprite Animation / Effect Sprite
// Frame data is read from the byte array stored in the registry under the type id.
// Animation modes: 1=play once, 2=loop until endTime, 3=loop.
public final class SpriteAnimation
{
    static { Static.regClass(48); initRegistry(); }
    // Frame composition data
    public Vector  frames     = new Vector();  // Vector<FrameGroup>
    /**
     * Indexed by FrameEntry.partIndex; each part gives srcX, srcY, width and height of a region in
     * the type's image.
     */
    private SpritePart[] parts;               // atlas regions
    /**
     * loadData fills slots 0, 1 and 3; slot 2 keeps its one-byte placeholder.
     */
    private byte[][] partData = { new byte[1], new byte[1], new byte[1], new byte[1] };
    /**
     * Each entry is a frame number into frames; update and advanceFrame step through it with
     * frameIndex.
     */
    private byte[]   frameSeq;               // frame sequence/order

    // Playback state
    private byte  currentFrame;
    /**
     * A position within frameSeq, not a frame number; the event frames are compared against this
     * value.
     */
    private int   frameIndex;
    /**
     * Set when frameIndex wraps in modes 0 and 1, or when endTime passes in mode 2; nothing in
     * this class clears it.
     */
    public  boolean finished;

    // Frame events: when a specific frame is reached, spawn an effect
    private int   actionFrame;  // trigger effect at this frame
    private int   actionType;   // effect type to spawn
    private int   effectFrame;  // trigger game effect at this frame

    // Position & timing
    private short     offsetX;
    private short     offsetY;
    /**
     * Starts at 0, so in mode 3 with loopSeconds set, the first wrap check measures from time 0
     * and passes at once.
     */
    private long      loopStart;
    /**
     * Only mode 3 reads it. 0 means the sequence wraps straight away; otherwise it wraps at most
     * once per loopSeconds * 1000 ms.
     */
    private byte      loopSeconds;

    public  long      endTime;
    public  int       typeId;
    /**
     * Ticks during which update only counts down, and drawFront and drawBack draw nothing.
     */
    private int       delay;
    public  boolean   oneShot;
    /**
     * Set from endTime by two constructors: -1 gives 3 (endless loop), 0 gives 1 (play once), any
     * other value gives 2 (loop until endTime passes). The other constructors leave it at 0, which
     * advanceFrame treats like 1.
     */
    private byte      mode = 0;
    public  long      frameTime;

    /**
     * Maps the decimal string of a type id to a FrameEntry whose data is the sprite binary. It is
     * null after clearRegistry, and the constructors then throw on lookup.
     */
    public static Hashtable registry;
    public static void initRegistry() { registry = new Hashtable(); }

    // Animation layer offset
    public byte layer;

    // Constructor: loop-until-time
    public SpriteAnimation(int typeId, long endTime, boolean isLayer2,
                            boolean oneShot, boolean unused, int flipMode, byte layer) {
        // isLayer2, unused and flipMode are not stored. The offsets stay 0, so drawFront and
        // drawBack place the frame relative to 0,0.
        new Vector();
        this.typeId  = 0;
        this.mode    = 0;
        this.endTime = endTime;
        // The short cast keeps only the low 16 bits, so a type id above 32767 is stored wrapped
        // while the registry lookup still uses the full value.
        this.typeId  = (short) typeId;
        this.layer   = layer;
        if (endTime == -1L) mode = 3;
        else if (endTime ==  0L) mode = 1;
        else mode = 2;
        this.oneShot = oneShot;
        FrameEntry rs = (FrameEntry) registry.get(new StringBuffer().append(typeId).toString());
        byte[] data;
        if (rs != null) { data = rs.data; loadData(data); }
    }

    // Constructor: positional, with a start delay in ticks
    public SpriteAnimation(int typeId, int x, int y, int delayTicks) {
        new Vector();
        this.typeId  = 0;
        this.mode    = 0;
        this.offsetX = (short) x;
        this.offsetY = (short) y;
        this.delay   = delayTicks;
        this.typeId  = typeId;
        FrameEntry rs = (FrameEntry) registry.get(new StringBuffer().append(typeId).toString());
        byte[] data;
        // Setting all three to -1 turns off both frame events in update until setEventFrames is
        // called.
        effectFrame  = -1;
        actionFrame  = -1;
        actionType   = -1;
        if (rs != null) { data = rs.data; loadData(data); }
    }

    // Constructor: positional with loop-until-time
    public SpriteAnimation(int typeId, int x, int y, long endTime) {
        new Vector();
        this.typeId  = 0;
        this.mode    = 0;
        this.offsetX = (short) x;
        this.offsetY = (short) y;
        this.endTime = endTime;
        this.typeId  = (short) typeId;
        if      (endTime == -1L) mode = 3;
        else if (endTime ==  0L) mode = 1;
        else                     mode = 2;

        FrameEntry rs = (FrameEntry) registry.get(new StringBuffer().append(typeId).toString());
        byte[] data;
        if (rs != null) {
            data = rs.data;
            loadData(data);
        } else {
            // Missing data is only logged; the object still exists with no frames and draws
            // nothing.
            System.out.println(new StringBuffer().append("khong co data ").append(typeId).toString());
        }
    }

    public final void setLoopSeconds(byte sec) { loopSeconds = sec; }

    // Constructor: typeId only
    public SpriteAnimation(int typeId) {
        new Vector();
        this.typeId  = 0;
        this.mode    = 0;
        this.typeId  = typeId;
        FrameEntry rs = (FrameEntry) registry.get(new StringBuffer().append(typeId).toString());
        byte[] data;
        if (rs != null) { data = rs.data; loadData(data); }
    }

    // Sprite binary: [numParts][parts...][numFrames][frames...][sequence...][clips...]
    private void loadData(byte[] data) {
        try {
            DataInputStream di = new DataInputStream(new ByteArrayInputStream(data));

            // Counts read with readByte are signed, so a value of 128 or more arrives negative. A
            // negative part count makes the array allocation throw, and the catch below prints the
            // exception.
            byte numParts   = di.readByte();
            this.parts      = new SpritePart[numParts];
            for (int i = 0; i < numParts; i++) {
                // The five unsigned bytes go to SpritePart in file order.
                parts[i] = new SpritePart(
                    di.readUnsignedByte(), di.readUnsignedByte(),
                    di.readUnsignedByte(), di.readUnsignedByte(),
                    di.readUnsignedByte());
            }

            short numFrames = di.readShort();
            for (int i = 0; i < numFrames; i++) {
                byte partCount = di.readByte();
                Vector layer1  = new Vector();
                Vector layer2  = new Vector();
                for (int j = 0; j < partCount; j++) {
                    // Each placed part is two shorts and a byte for the FrameEntry constructor,
                    // then a flip byte (1 is drawn mirrored) and a kind byte. Kind 0 goes to the
                    // FrameGroup's first list; any other kind goes to the second.
                    FrameEntry vf = new FrameEntry(di.readShort(), di.readShort(), di.readByte());
                    vf.flip = di.readByte();
                    vf.kind = di.readByte();
                    (vf.kind == 0 ? layer1 : layer2).addElement(vf);
                }
                frames.addElement(new FrameGroup(layer1, layer2));
            }

            // The sequence length is one unsigned byte (0 to 255). Each entry is read as a short
            // and narrowed to a byte, so frame numbers above 127 wrap.
            short seqLen = (short) di.readUnsignedByte();
            frameSeq = new byte[seqLen];
            for (int i = 0; i < seqLen; i++) frameSeq[i] = (byte) di.readShort();

            // Additional clips
            di.readByte(); // skipped
            // Three length-prefixed byte blocks follow and are stored into partData slots 0, 1 and
            // 3, in that order.
            byte c0len = di.readByte(); partData[0] = new byte[c0len];
            for (int i = 0; i < c0len; i++) partData[0][i] = di.readByte();
            byte c1len = di.readByte(); partData[1] = new byte[c1len];
            for (int i = 0; i < c1len; i++) partData[1][i] = di.readByte();
            byte c3len = di.readByte(); partData[3] = new byte[c3len];
            for (int i = 0; i < c3len; i++) partData[3][i] = di.readByte();

        } catch (Exception ex) {
            // Any read failure stops parsing here, leaving whatever parts, frames and sequence
            // were already built.
            ex.printStackTrace();
        }
    }

    /**
     * Draws the back list of an explicit frame at (ax, ay), ignoring delay and currentFrame.
     * rotate 2 or 6 mirrors the whole frame horizontally about ax.
     */
    public final void drawBackTransformed(Graphics g, int ax, int ay, int frameIdx, int rotate) {
        if (frameIdx >= frames.size()) return;
        FrameGroup fgroup = (FrameGroup) frames.elementAt(frameIdx);
        try {
            Vector entries = fgroup.backEntries;
            for (int i = 0; i < entries.size(); i++) {
                FrameEntry fe = (FrameEntry) entries.elementAt(i);
                SpritePart sp = parts[fe.partIndex];
                // The image is looked up for every part; if the type has no loaded image, each
                // part is skipped and nothing shows.
                SpriteImage img = ImageCache.get((short) typeId);
                if (img == null || img.image == null) continue;
                int x = fe.x, w = sp.width, h = sp.height;
                short src_x = sp.srcX, src_y = sp.srcY;
                int iw = img.image.getWidth(), ih = img.image.getHeight();
                // Clamps the source rectangle to the image: a start past the edge resets to 0, and
                // the size is cut to what remains. For example, image width 100, srcX 90 and width
                // 20 give width 10.
                if (src_x > iw) src_x = 0;
                if (src_y > ih) src_y = 0;
                if (src_x + w > iw) w = iw - src_x;
                if (src_y + h > ih) h = ih - src_y;
                // Transform 2 is Sprite.TRANS_MIRROR and 0 is no transform; anchor 0 draws from
                // the top-left corner.
                int imgFlip = (fe.flip == 1) ? 2 : 0;
                if (rotate == 2 || rotate == 6) {
                    imgFlip = (imgFlip == 2) ? 0 : 2;
                    // Reflects the part about the anchor, e.g. x 5 with width 10 becomes -15, so
                    // it covers -15..-5 instead of 5..15. The image mirror flag is toggled to
                    // match.
                    x = -(x + w);
                }
                g.drawRegion(img.image, src_x, src_y, w, h, imgFlip, ax + x, ay + fe.y, 0);
            }
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    // Draw the current frame unless still delayed
    public final void drawFront(Graphics g) {
        // drawFront and drawBack skip drawing while the start delay runs; the Always and At
        // variants draw regardless.
        if (this.delay > 0) return;
        // With no data loaded, frames is empty, so this returns.
        if (currentFrame >= frames.size()) return;
        FrameGroup fgroup = (FrameGroup) frames.elementAt(currentFrame);
        try {
            Vector entries = fgroup.frontEntries;
            for (int i = 0; i < entries.size(); i++) {
                FrameEntry fe = (FrameEntry) entries.elementAt(i);
                SpritePart sp = parts[fe.partIndex];
                SpriteImage img = ImageCache.get((short) typeId);
                if (img == null || img.image == null) continue;
                short x = fe.x;
                int w = sp.width, h = sp.height;
                short src_x = sp.srcX, src_y = sp.srcY;
                int iw = img.image.getWidth(), ih = img.image.getHeight();
                if (src_x > iw) src_x = 0;
                if (src_y > ih) src_y = 0;
                if (src_x + w > iw) w = iw - src_x;
                if (src_y + h > ih) h = ih - src_y;
                g.drawRegion(img.image, src_x, src_y, w, h,
                             (fe.flip == 1) ? 2 : 0, offsetX + x, offsetY + fe.y, 0);
            }
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    /**
     * Same as drawFront, but uses the current frame's back list.
     */
    public final void drawBack(Graphics g) {
        if (this.delay > 0) return;
        if (currentFrame >= frames.size()) return;
        FrameGroup fgroup = (FrameGroup) frames.elementAt(currentFrame);
        try {
            Vector entries = fgroup.backEntries;
            for (int i = 0; i < entries.size(); i++) {
                FrameEntry fe = (FrameEntry) entries.elementAt(i);
                SpritePart sp = parts[fe.partIndex];
                SpriteImage img = ImageCache.get((short) typeId);
                if (img == null || img.image == null) continue;
                short x = fe.x;
                int w = sp.width, h = sp.height;
                short src_x = sp.srcX, src_y = sp.srcY;
                int iw = img.image.getWidth(), ih = img.image.getHeight();
                if (src_x > iw) src_x = 0;
                if (src_y > ih) src_y = 0;
                if (src_x + w > iw) w = iw - src_x;
                if (src_y + h > ih) h = ih - src_y;
                g.drawRegion(img.image, src_x, src_y, w, h,
                             (fe.flip == 1) ? 2 : 0, offsetX + x, offsetY + fe.y, 0);
            }
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    /**
     * Like drawBack, but ignores delay.
     */
    public final void drawBackAlways(Graphics g) {
        if (currentFrame >= frames.size()) return;
        FrameGroup fgroup = (FrameGroup) frames.elementAt(currentFrame);
        try {
            Vector entries = fgroup.backEntries;
            for (int i = 0; i < entries.size(); i++) {
                FrameEntry fe = (FrameEntry) entries.elementAt(i);
                SpritePart sp = parts[fe.partIndex];
                SpriteImage img = ImageCache.get((short) typeId);
                if (img == null || img.image == null) continue;
                short x = fe.x;
                int w = sp.width, h = sp.height;
                short src_x = sp.srcX, src_y = sp.srcY;
                int iw = img.image.getWidth(), ih = img.image.getHeight();
                if (src_x > iw) src_x = 0;
                if (src_y > ih) src_y = 0;
                if (src_x + w > iw) w = iw - src_x;
                if (src_y + h > ih) h = ih - src_y;
                g.drawRegion(img.image, src_x, src_y, w, h,
                             (fe.flip == 1) ? 2 : 0, offsetX + x, offsetY + fe.y, 0);
            }
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    /**
     * Like drawFront, but ignores delay.
     */
    public final void drawFrontAlways(Graphics g) {
        if (currentFrame >= frames.size()) return;
        FrameGroup fgroup = (FrameGroup) frames.elementAt(currentFrame);
        try {
            Vector entries = fgroup.frontEntries;
            for (int i = 0; i < entries.size(); i++) {
                FrameEntry fe = (FrameEntry) entries.elementAt(i);
                SpritePart sp = parts[fe.partIndex];
                SpriteImage img = ImageCache.get((short) typeId);
                if (img == null || img.image == null) continue;
                short x = fe.x;
                int w = sp.width, h = sp.height;
                short src_x = sp.srcX, src_y = sp.srcY;
                int iw = img.image.getWidth(), ih = img.image.getHeight();
                if (src_x > iw) src_x = 0;
                if (src_y > ih) src_y = 0;
                if (src_x + w > iw) w = iw - src_x;
                if (src_y + h > ih) h = ih - src_y;
                g.drawRegion(img.image, src_x, src_y, w, h,
                             (fe.flip == 1) ? 2 : 0, offsetX + x, offsetY + fe.y, 0);
            }
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    public final void drawFrontTransformed(Graphics g, int ax, int ay, int frameIdx, int rotate) {
        if (frameIdx >= frames.size()) return;
        FrameGroup fgroup = (FrameGroup) frames.elementAt(frameIdx);
        try {
            // Draws frontEntries of the given frame, mirrored the same way as
            // drawBackTransformed.
            Vector entries = fgroup.frontEntries;
            for (int i = 0; i < entries.size(); i++) {
                FrameEntry fe = (FrameEntry) entries.elementAt(i);
                SpritePart sp = parts[fe.partIndex];
                SpriteImage img = ImageCache.get((short) typeId);
                if (img == null || img.image == null) continue;
                int x = fe.x, w = sp.width, h = sp.height;
                short src_x = sp.srcX, src_y = sp.srcY;
                int iw = img.image.getWidth(), ih = img.image.getHeight();
                if (src_x > iw) src_x = 0;
                if (src_y > ih) src_y = 0;
                if (src_x + w > iw) w = iw - src_x;
                if (src_y + h > ih) h = ih - src_y;
                int imgFlip = (fe.flip == 1) ? 2 : 0;
                if (rotate == 2 || rotate == 6) {
                    imgFlip = (imgFlip == 2) ? 0 : 2;
                    x = -(x + w);
                }
                g.drawRegion(img.image, src_x, src_y, w, h, imgFlip, ax + x, ay + fe.y, 0);
            }
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    /**
     * Draws the current frame's back list at (ox, oy) instead of the stored offsets, ignoring
     * delay.
     */
    public final void drawBackAt(Graphics g, int ox, int oy) {
        if (currentFrame >= frames.size()) return;
        FrameGroup fgroup = (FrameGroup) frames.elementAt(currentFrame);
        try {
            Vector entries = fgroup.backEntries;
            for (int i = 0; i < entries.size(); i++) {
                FrameEntry fe = (FrameEntry) entries.elementAt(i);
                SpritePart sp = parts[fe.partIndex];
                SpriteImage img = ImageCache.get((short) typeId);
                if (img == null || img.image == null) continue;
                short x = fe.x;
                int w = sp.width, h = sp.height;
                short src_x = sp.srcX, src_y = sp.srcY;
                int iw = img.image.getWidth(), ih = img.image.getHeight();
                if (src_x > iw) src_x = 0;
                if (src_y > ih) src_y = 0;
                if (src_x + w > iw) w = iw - src_x;
                if (src_y + h > ih) h = ih - src_y;
                g.drawRegion(img.image, src_x, src_y, w, h,
                             (fe.flip == 1) ? 2 : 0, ox + x, oy + fe.y, 0);
            }
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    /**
     * Front-list counterpart of drawBackAt, also ignoring delay.
     */
    public final void drawFrontAt(Graphics g, int ox, int oy) {
        if (currentFrame >= frames.size()) return;
        FrameGroup fgroup = (FrameGroup) frames.elementAt(currentFrame);
        try {
            Vector entries = fgroup.frontEntries;
            for (int i = 0; i < entries.size(); i++) {
                FrameEntry fe = (FrameEntry) entries.elementAt(i);
                SpritePart sp = parts[fe.partIndex];
                SpriteImage img = ImageCache.get((short) typeId);
                if (img == null || img.image == null) continue;
                short x = fe.x;
                int w = sp.width, h = sp.height;
                short src_x = sp.srcX, src_y = sp.srcY;
                int iw = img.image.getWidth(), ih = img.image.getHeight();
                if (src_x > iw) src_x = 0;
                if (src_y > ih) src_y = 0;
                if (src_x + w > iw) w = iw - src_x;
                if (src_y + h > ih) h = ih - src_y;
                g.drawRegion(img.image, src_x, src_y, w, h,
                             (fe.flip == 1) ? 2 : 0, ox + x, oy + fe.y, 0);
            }
        } catch (Exception ex) { ex.printStackTrace(); }
    }

    // Frame events: spawn an effect when these frames are reached during animation
    public final void setEventFrames(int actionFrame, int actionType, int effectFrame) {
        // The values are positions in frameSeq, checked only by update; -1 disables each one.
        this.actionFrame = actionFrame;
        this.actionType  = actionType;
        this.effectFrame = effectFrame;
    }

    // Advance one tick, triggering event frames
    public final void update() {
        // While delayed, the sequence does not move, so the first visible tick shows position 0.
        if (delay > 0) { delay--; return; }
        if (frameSeq == null) return;

        // Maps every position through frameSeq.
        if (frameIndex < frameSeq.length)
            currentFrame = frameSeq[frameIndex];

        // Reaching effectFrame sets pendingAction to 20 on Game.gameState.
        if (effectFrame != -1 && frameIndex == effectFrame)
            Game.gameState.pendingAction = 20;

        // actionType 0 and 1 spawn ParticleEffect kinds 1 and 0 at the offset, each with a random
        // column from DrawUtil.randomInt(8). Other types go to ParticleSpawner.spawn.
        if (actionFrame != -1 && actionType != -1 && frameIndex == actionFrame) {
            // Trigger an effect of this type at (offsetX, offsetY)
            if (actionType == 0) {
                ParticleEffect pt = new ParticleEffect(1, offsetX, offsetY);
                pt.column = DrawUtil.randomInt(8);
                EffectManager.effects.addElement(pt);
            } else if (actionType == 1) {
                ParticleEffect pt = new ParticleEffect(0, offsetX, offsetY);
                pt.column = DrawUtil.randomInt(8);
                EffectManager.effects.addElement(pt);
            } else {
                ParticleSpawner.spawn(actionType, offsetX, offsetY, 0);
            }
        }

        frameIndex++;
        // Wraps to the start and keeps playing. For example, with a sequence of length 3, updates
        // show positions 0, 1 and 2, and the third sets finished.
        if (frameIndex >= frameSeq.length) { frameIndex = 0; finished = true; }
    }

    // Advance one tick without frame events
    public final void advanceFrame() {
        // Increments before reading, so unlike update the first call shows position 1. Any
        // exception, such as a null frameSeq when no data loaded, is swallowed by the empty catch.
        try {
            switch (mode) {
            case 0:
            case 1:
                if (++frameIndex < frameSeq.length)
                    currentFrame = frameSeq[frameIndex];
                if (frameIndex >= frameSeq.length) { frameIndex = 0; finished = true; }
                break;

            case 2:
                // Mode 2 wraps after the last position and marks finished once the clock passes
                // endTime, but keeps cycling.
                if (++frameIndex > frameSeq.length - 1) frameIndex = 0;
                if (frameIndex < frameSeq.length)
                    currentFrame = frameSeq[frameIndex];
                if (endTime - System.currentTimeMillis() < 0L) finished = true;
                break;

            case 3:
                if (++frameIndex < frameSeq.length)
                    currentFrame = frameSeq[frameIndex];
                // The index must exceed the length before it wraps, so the last frame is held
                // while the index passes length and length + 1. The wrap itself does not set
                // currentFrame.
                if (frameIndex > frameSeq.length) {
                    if (loopSeconds > 0) {
                        // With loopSeconds set, the index keeps growing and the last frame is held
                        // until that time has elapsed; then the index restarts and loopStart is
                        // reset.
                        if (System.currentTimeMillis() - loopStart > loopSeconds * 1000) {
                            frameIndex = 0;
                            loopStart  = System.currentTimeMillis();
                        }
                    } else {
                        frameIndex = 0;
                    }
                }
                break;
            }
        } catch (Exception ex) { }
    }

    /**
     * Later constructors throw when calling get on the null registry until initRegistry runs
     * again.
     */
    public static void clearRegistry() { registry = null; }
}
