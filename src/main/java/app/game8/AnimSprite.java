/*
 * Plays frame animations whose layout is a byte blob kept in the shared spriteCache under the
 * sprite id's decimal string. A constructor looks the blob up and loadData parses it into parts
 * (source rectangles), frames (each split into body cells of kind 0 and overlay cells of other
 * kinds) and frameOrder, a list of frame numbers. update or advance walks frameIndex through
 * frameOrder and sets frameCursor, the frame most paint methods draw. update also counts down a
 * start delay and fires frame triggers, while advance follows the mode picked from lifeTime. Each
 * paint method fetches the sheet from ImageCache by spriteId and draws each cell's clipped region.
 */
package app.game8;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class AnimSprite {

    /**
     * One FrameGroup per frame, in stream order; frameCursor and the frameIdx arguments index into
     * it. It stays empty when the cache has no entry for the id, so every paint method then draws
     * nothing.
     */
    public Vector     frames = new Vector();
    /**
     * Indexed by FrameCell.part; null until loadData reads the part table.
     */
    private FramePart[]  parts;

    /**
     * loadData fills slots 0, 1 and 3 from the stream; slot 2 is never read from it and keeps its
     * single zero byte.
     */
    private byte[][] sequences = new byte[][] {
        new byte[1], new byte[1], new byte[1], new byte[1]
    };

    /**
     * Shared by all sprites: keys are decimal id strings and values are FrameCell holders whose
     * data is the blob loadData parses. After clears it is null, and every constructor then throws
     * on spriteCache.get until cinitclone runs again.
     */
    public static Hashtable spriteCache;
    /**
     * Set true when update or a one-pass advance wraps past the last frameOrder entry, or each
     * advance call in mode 2 once lifeTime has passed; nothing in this class sets it back to
     * false.
     */
    public boolean      finished;
    /**
     * Added to each cell's coordinates by paintBody, paintOverlay and their NoDelay variants, and
     * used by update as the spawn point for triggers.
     */
    private short       offsetX;
    private short       offsetY;
    public byte       layer;

    /**
     * Number of update calls that only count down before stepping starts; while it is positive
     * paintBody and paintOverlay return at once. Only the (spriteId, x, y, delay) constructor sets
     * it.
     */
    private int        delay;
    /**
     * Time in ms of the last paused restart in mode 3; it starts at 0.
     */
    private long         lastTick;

    /**
     * frameIndex value at which update fires triggerAction; -1 disables it. Only the (spriteId, x,
     * y, delay) constructor presets the three trigger fields to -1; the others leave them at 0
     * until setTrigger is called.
     */
    private int        triggerFrame;
    /**
     * In update, 0 spawns a ParticleEffect of kind 1, 1 spawns kind 0, and any other value is
     * passed to Spawner.spawn.
     */
    private int        triggerAction;
    /**
     * frameIndex value at which update sets the game state's flashTimer to 20; -1 disables it.
     */
    private int          triggerEffect;

    /**
     * Playback list of frame numbers; null until loadData reaches it, and update returns early
     * while it is null.
     */
    private byte[]     frameOrder;
    /**
     * Frame drawn by the paint methods that take no frame index; it starts at 0, meaning frame 0
     * and not frameOrder[0].
     */
    private byte       frameCursor;
    /**
     * Position in frameOrder, not a frame number; the triggers compare against this value.
     */
    private int        frameIndex;

    /**
     * Pause between rounds in mode 3, in seconds; 0 or less restarts with no pause.
     */
    private byte       loopSeconds;
    /**
     * Key into spriteCache and, cast to short, into ImageCache.
     */
    public int        spriteId    = 0;
    /** -1 = lặp vô hạn, 0 = chạy một lượt, khác = mốc thời gian kết thúc (ms) */
    public long          lifeTime;
    public boolean      looping;
    /**
     * Chosen by the advance switch: 0 from the constructors without lifeTime, 1 for lifeTime 0, 3
     * for -1 and 2 for any other lifeTime.
     */
    private byte       mode        = 0;
    public long          playCount;

    static {
        Static.regClass(48);
        // The cache has to exist before any constructor runs, since each one calls
        // spriteCache.get.
        cinitclone();
    }

    // -----------------------------------------------------------------------
    // Static
    // -----------------------------------------------------------------------

    public static void cinitclone() {
        // Replaces any previous table with an empty one, dropping every blob loaded so far.
        spriteCache = new Hashtable();
    }

    // -----------------------------------------------------------------------
    // Constructors
    // -----------------------------------------------------------------------

    // (id, lifeTime, finished, looping, ignoredFlag, ignoredValue, layer)
    public AnimSprite(int id, long lifeTime, boolean finished, boolean looping, boolean ignoredFlag, int ignoredValue, byte layer) {
        this.lifeTime = lifeTime;
        // The cast keeps 16 bits, so an id of 70000 is stored as 4464.
        spriteId = (short) id;
        this.layer = layer;

        // -1 plays forever (mode 3), 0 plays one pass (mode 1), and any other value is a deadline
        // in ms (mode 2).
        if (lifeTime == -1L) {
            mode = 3;
        } else if (lifeTime == 0L) {
            mode = 1;
        } else {
            mode = 2;
        }

        this.looping = looping;
        // The key is the id in decimal, e.g. id 12 looks up "12"; with no entry the sprite keeps
        // no frames and frameOrder stays null.
        FrameCell e = (FrameCell) spriteCache.get(new StringBuffer(String.valueOf(id)).toString());
        if (e != null) {
            loadData(e.data);
        }
    }

    // Constructor (spriteId, x, y, delay)
    public AnimSprite(int spriteId, int x, int y, int delay) {
        sequences = new byte[][] { new byte[1], new byte[1], new byte[1], new byte[1] };
        this.spriteId = 0;
        mode = 0;
        // Offsets are kept to 16 bits.
        offsetX = (short) x;
        offsetY = (short) y;
        this.delay = delay;
        this.spriteId = spriteId;
        FrameCell e = (FrameCell) spriteCache.get(new StringBuffer(String.valueOf(spriteId)).toString());
        // Triggers start disabled; setTrigger enables them.
        triggerFrame = triggerAction = triggerEffect = -1;
        if (e != null) {
            loadData(e.data);
        }
    }

    // Constructor (id, x, y, lifeTime)
    public AnimSprite(int id, int x, int y, long lifeTime) {
        sequences = new byte[][] { new byte[1], new byte[1], new byte[1], new byte[1] };
        this.spriteId = 0;
        mode = 0;
        offsetX = (short) x;
        offsetY = (short) y;
        this.lifeTime = lifeTime;
        this.spriteId = (short) id;
        // Same mapping from lifeTime to mode as the first constructor.
        if (lifeTime == -1L) {
            mode = 3;
        } else if (lifeTime == 0L) {
            mode = 1;
        } else {
            mode = 2;
        }

        FrameCell e = (FrameCell) spriteCache.get(new StringBuffer(String.valueOf(id)).toString());
        if (e != null) {
            loadData(e.data);
        } else {
            // With no blob the sprite stays empty, so paint methods draw nothing and update
            // returns early.
            System.out.println(new StringBuffer("khong co data ").append(id).toString());
        }
    }

    /**
     * Read only by mode 3 in advance.
     */
    public final void setLoopSeconds(byte loopSeconds) {
        this.loopSeconds = loopSeconds;
    }

    // Constructor (spriteId)
    public AnimSprite(int spriteId) {
        sequences = new byte[][] { new byte[1], new byte[1], new byte[1], new byte[1] };
        this.spriteId = 0;
        mode = 0;
        // No offset and no delay, with mode 0, so advance plays one pass.
        this.spriteId = spriteId;
        FrameCell e = (FrameCell) spriteCache.get(new StringBuffer(String.valueOf(spriteId)).toString());
        if (e != null) {
            loadData(e.data);
        }
    }

    // -----------------------------------------------------------------------
    // Stream loader
    //
    // Thu tu doc stream:
    //   1. Bang part    (partCount byte, moi part 5 unsigned byte)
    //   2. Bang frame   (groupCount short; moi frame: cellCount byte,
    //                    moi cell: x short, y short, part byte, flip byte, kind byte)
    //   3. Thu tu frame (count unsigned byte, moi phan tu short)
    //   4. Mot byte bo qua, roi sequences[0], [1], [3] (count byte + byte[])
    // -----------------------------------------------------------------------

    private void loadData(byte[] data) {
        // Any exception, such as a truncated blob or a negative count, is printed and parsing
        // stops, keeping whatever parts, frames and frameOrder were built by then.
        try {
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            // Read as a signed byte: a count byte of 200 reads as -56 and the array allocation
            // throws, which the catch below handles.
            byte partCnt = dis.readByte();
            parts = new FramePart[partCnt];
            for (int i = 0; i < partCnt; i++) {
                // Each of the five values is an unsigned byte from 0 to 255, passed to FramePart
                // in stream order.
                parts[i] = new FramePart(
                    dis.readUnsignedByte(), dis.readUnsignedByte(),
                    dis.readUnsignedByte(), dis.readUnsignedByte(),
                    dis.readUnsignedByte()
                );
            }

            // separate body/overlay vectors per frame
            short groupCnt = dis.readShort();
            // Each group becomes one frame; a cell count byte above 127 reads as negative and that
            // group gets no cells.
            for (int i = 0; i < groupCnt; i++) {
                byte cellCnt = dis.readByte();
                Vector layer0 = new Vector();  // kind 0: body
                Vector layer1 = new Vector();  // other kinds: overlay
                for (int j = 0; j < cellCnt; j++) {
                    // Each cell is x and y as shorts and a part index byte, then flip and kind
                    // bytes read in that order.
                    FrameCell cell = new FrameCell(dis.readShort(), dis.readShort(), dis.readByte());
                    cell.flip = dis.readByte();
                    cell.kind = dis.readByte();
                    // Kind 0 goes to the body list and any other kind to the overlay list; each
                    // list keeps stream order.
                    if (cell.kind == 0) {
                        layer0.addElement(cell);
                    } else {
                        layer1.addElement(cell);
                    }
                }
                // Appended, not replaced; frames starts empty because each constructor calls
                // loadData at most once.
                frames.addElement(new FrameGroup(layer0, layer1));
            }

            // playback order of frames
            short fiCount = (short) dis.readUnsignedByte();
            frameOrder = new byte[fiCount];
            for (int i = 0; i < fiCount; i++) {
                // Only the low 8 bits of each short are kept, e.g. 300 becomes 44.
                frameOrder[i] = (byte) dis.readShort();
            }

            // Read and discarded so the sequence lists that follow start at the right byte.
            dis.readByte();  // bo qua

            // Each list is a signed count byte followed by that many bytes.
            byte cnt = dis.readByte(); sequences[0] = new byte[cnt]; for (int i = 0; i < cnt; i++) sequences[0][i] = dis.readByte();
            cnt = dis.readByte();      sequences[1] = new byte[cnt]; for (int i = 0; i < cnt; i++) sequences[1][i] = dis.readByte();
            // sequences[2] khong doc
            cnt = dis.readByte();      sequences[3] = new byte[cnt]; for (int i = 0; i < cnt; i++) sequences[3][i] = dis.readByte();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // -----------------------------------------------------------------------
    // Body with mirror: flip 2 or 6 mirrors each cell around x
    // -----------------------------------------------------------------------

    public final void paintBodyMirrored(Graphics g, int x, int y, int frameIdx, int flip) {
        // Draws the body cells of frame frameIdx, not frameCursor, relative to (x, y); offsetX,
        // offsetY and delay play no part.
        if (frameIdx < frames.size()) {
            FrameGroup fg = (FrameGroup) frames.elementAt(frameIdx);
            try {
                Vector vec = fg.bodies;
                for (int i = 0; i < vec.size(); i++) {
                    FrameCell cel = (FrameCell) vec.elementAt(i);
                    FramePart frmPart = parts[cel.part];
                    CachedImage cachedImg;
                    // The sheet is looked up again for each cell, and cells are skipped while it
                    // is missing or has no image.
                    if ((cachedImg = ImageCache.get((short) spriteId)) != null && cachedImg.image != null) {
                        int xPos  = cel.x;
                        int pW    = frmPart.width;
                        int pH    = frmPart.height;
                        // clip source rect to image bounds
                        short srcX = frmPart.srcX;
                        short srcY = frmPart.srcY;
                        int imgW  = cachedImg.image.getWidth();
                        int imgH  = cachedImg.image.getHeight();
                        // A start past the edge resets to 0, and a region that runs past the edge
                        // is cut: sheet width 100, srcX 90 and part width 20 give pW 10.
                        if (srcX > imgW) srcX = 0;
                        if (srcY > imgH) srcY = 0;
                        if (srcX + pW > imgW) pW = imgW - srcX;
                        if (srcY + pH > imgH) pH = imgH - srcY;
                        // Flip 1 maps to MIDP transform 2 (mirror), and any other flip maps to 0
                        // (none).
                        int pTransform = cel.flip == 1 ? 2 : 0;
                        // With flip 2 or 6 the transform toggles and the cell moves to the other
                        // side of x: cel.x 10 and pW 20 give -30, so the cell spans x-30 to x-10
                        // instead of x+10 to x+30.
                        if (flip == 2 || flip == 6) {
                            // swap transform 0 <-> 2 (mirror)
                            pTransform = (pTransform == 2) ? 0 : 2;
                            // mirror X position
                            xPos = -(xPos + pW);
                        }
                        // Anchor 0 places the region's top-left corner at the given point.
                        g.drawRegion(cachedImg.image,
                            srcX, srcY, pW, pH,
                            pTransform, x + xPos, y + cel.y, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // -----------------------------------------------------------------------
    // Overlay (cells of kind != 0), skipped while delay > 0
    // -----------------------------------------------------------------------

    public final void paintOverlay(Graphics g) {
        // Overlays stay hidden while update is still counting the delay down.
        if (delay > 0) return;
        // Uses the current frameCursor set by update or advance.
        if (frameCursor < frames.size()) {
            FrameGroup fg = (FrameGroup) frames.elementAt(frameCursor);
            try {
                Vector vec = fg.overlays;
                for (int i = 0; i < vec.size(); i++) {
                    FrameCell cel    = (FrameCell) vec.elementAt(i);
                    FramePart p      = parts[cel.part];
                    CachedImage ci = ImageCache.get((short) spriteId);
                    if (ci != null && ci.image != null) {
                        int cx   = cel.x;
                        int pW   = p.width;
                        int pH   = p.height;
                        // clip source rect to image bounds
                        short srcX = p.srcX;
                        short srcY = p.srcY;
                        int imgW = ci.image.getWidth();
                        int imgH = ci.image.getHeight();
                        if (srcX > imgW) srcX = 0;
                        if (srcY > imgH) srcY = 0;
                        if (srcX + pW > imgW) pW = imgW - srcX;
                        if (srcY + pH > imgH) pH = imgH - srcY;
                        int ft   = cel.flip == 1 ? 2 : 0;
                        // Position is the cell offset plus offsetX and offsetY.
                        g.drawRegion(ci.image,
                            srcX, srcY, pW, pH,
                            ft, cx + offsetX, cel.y + offsetY,
                            0);
                    }
                }
            } catch (Exception e) { e.printStackTrace(); }
        }
    }

    // -----------------------------------------------------------------------
    // Draw
    // -----------------------------------------------------------------------

    // Body (cells of kind 0), skipped while delay > 0
    public final void paintBody(Graphics g) {
        // Same delay guard as paintOverlay, so body and overlay appear together.
        if (delay > 0) return;
        if (frameCursor < frames.size()) {
            FrameGroup fg = (FrameGroup) frames.elementAt(frameCursor);
            try {
                Vector vec = fg.bodies;
                for (int i = 0; i < vec.size(); i++) {
                    FrameCell cel    = (FrameCell) vec.elementAt(i);
                    FramePart p      = parts[cel.part];
                    CachedImage ci = ImageCache.get((short) spriteId);
                    if (ci != null && ci.image != null) {
                        int cx   = cel.x;
                        int pW   = p.width;
                        int pH   = p.height;
                        // clip source rect to image bounds
                        short srcX = p.srcX;
                        short srcY = p.srcY;
                        int imgW = ci.image.getWidth();
                        int imgH = ci.image.getHeight();
                        if (srcX > imgW) srcX = 0;
                        if (srcY > imgH) srcY = 0;
                        if (srcX + pW > imgW) pW = imgW - srcX;
                        if (srcY + pH > imgH) pH = imgH - srcY;
                        // Cell flip 1 mirrors the region; the clipping above matches
                        // paintBodyMirrored.
                        int ft   = cel.flip == 1 ? 2 : 0;
                        g.drawRegion(ci.image,
                            srcX, srcY, pW, pH,
                            ft, cx + offsetX, cel.y + offsetY,
                            0);
                    }
                }
            } catch (Exception e) { e.printStackTrace(); }
        }
    }

    // paintBody without delay guard
    public final void paintBodyNoDelay(Graphics g) {
        // Draws the current frame at offsetX and offsetY even while delay is still positive.
        if (frameCursor < frames.size()) {
            FrameGroup fg = (FrameGroup) frames.elementAt(frameCursor);
            try {
                Vector vec = fg.bodies;
                for (int i = 0; i < vec.size(); i++) {
                    FrameCell cel    = (FrameCell) vec.elementAt(i);
                    FramePart p      = parts[cel.part];
                    CachedImage ci = ImageCache.get((short) spriteId);
                    if (ci != null && ci.image != null) {
                        int cx   = cel.x;
                        int pW   = p.width;
                        int pH   = p.height;
                        // clip source rect to image bounds
                        short srcX = p.srcX;
                        short srcY = p.srcY;
                        int imgW = ci.image.getWidth();
                        int imgH = ci.image.getHeight();
                        if (srcX > imgW) srcX = 0;
                        if (srcY > imgH) srcY = 0;
                        if (srcX + pW > imgW) pW = imgW - srcX;
                        if (srcY + pH > imgH) pH = imgH - srcY;
                        int ft   = cel.flip == 1 ? 2 : 0;
                        g.drawRegion(ci.image,
                            srcX, srcY, pW, pH,
                            ft, cx + offsetX, cel.y + offsetY,
                            0);
                    }
                }
            } catch (Exception e) { e.printStackTrace(); }
        }
    }

    // overlay without delay guard
    public final void paintOverlayNoDelay(Graphics g) {
        // Overlay counterpart of paintBodyNoDelay: no delay guard, drawn at offsetX and offsetY.
        if (frameCursor < frames.size()) {
            FrameGroup fg = (FrameGroup) frames.elementAt(frameCursor);
            try {
                Vector vec = fg.overlays;
                for (int i = 0; i < vec.size(); i++) {
                    FrameCell cel    = (FrameCell) vec.elementAt(i);
                    FramePart p      = parts[cel.part];
                    CachedImage ci = ImageCache.get((short) spriteId);
                    if (ci != null && ci.image != null) {
                        int cx   = cel.x;
                        int pW   = p.width;
                        int pH   = p.height;
                        short srcX = p.srcX;
                        short srcY = p.srcY;
                        int imgW = ci.image.getWidth();
                        int imgH = ci.image.getHeight();
                        if (srcX > imgW) srcX = 0;
                        if (srcY > imgH) srcY = 0;
                        if (srcX + pW > imgW) pW = imgW - srcX;
                        if (srcY + pH > imgH) pH = imgH - srcY;
                        int ft   = cel.flip == 1 ? 2 : 0;
                        g.drawRegion(ci.image,
                            srcX, srcY, pW, pH,
                            ft, cx + offsetX, cel.y + offsetY,
                            0);
                    }
                }
            } catch (Exception e) { e.printStackTrace(); }
        }
    }

    // Overlay with mirror: x = -(x + w) when flip is 2 or 6
    public final void paintOverlayMirrored(Graphics g, int x, int y, int frameIdx, int flip) {
        // Draws the overlay cells of frame frameIdx relative to (x, y), mirrored about x for flip
        // 2 or 6 the same way as paintBodyMirrored.
        if (frameIdx < frames.size()) {
            FrameGroup fg = (FrameGroup) frames.elementAt(frameIdx);
            try {
                Vector vec = fg.overlays;
                for (int i = 0; i < vec.size(); i++) {
                    FrameCell cel    = (FrameCell) vec.elementAt(i);
                    FramePart p      = parts[cel.part];
                    CachedImage ci = ImageCache.get((short) spriteId);
                    if (ci != null && ci.image != null) {
                        int cx   = cel.x;
                        int pW   = p.width;
                        int pH   = p.height;
                        short srcX = p.srcX;
                        short srcY = p.srcY;
                        int imgW = ci.image.getWidth();
                        int imgH = ci.image.getHeight();
                        if (srcX > imgW) srcX = 0;
                        if (srcY > imgH) srcY = 0;
                        if (srcX + pW > imgW) pW = imgW - srcX;
                        if (srcY + pH > imgH) pH = imgH - srcY;
                        int ft   = cel.flip == 1 ? 2 : 0;
                        if (flip == 2 || flip == 6) {
                            ft = (ft == 2) ? 0 : 2;
                            // E.g. cx 5 and pW 10 give -15, so the cell spans x-15 to x-5.
                            cx = -(cx + pW);
                        }
                        g.drawRegion(ci.image,
                            srcX, srcY, pW, pH,
                            ft, x + cx, y + cel.y,
                            0);
                    }
                }
            } catch (Exception e) { e.printStackTrace(); }
        }
    }

    /**
     * Draws the body of the current frameCursor at the caller's (x, y) instead of offsetX and
     * offsetY, with no delay guard and no mirroring.
     */
    public final void paintBodyAt(Graphics g, int x, int y) {
        if (frameCursor < frames.size()) {
            FrameGroup fg = (FrameGroup) frames.elementAt(frameCursor);
            try {
                Vector vec = fg.bodies;
                for (int i = 0; i < vec.size(); i++) {
                    FrameCell cel    = (FrameCell) vec.elementAt(i);
                    FramePart p      = parts[cel.part];
                    CachedImage ci = ImageCache.get((short) spriteId);
                    if (ci != null && ci.image != null) {
                        int cx   = cel.x;
                        int pW   = p.width;
                        int pH   = p.height;
                        short srcX = p.srcX;
                        short srcY = p.srcY;
                        int imgW = ci.image.getWidth();
                        int imgH = ci.image.getHeight();
                        if (srcX > imgW) srcX = 0;
                        if (srcY > imgH) srcY = 0;
                        if (srcX + pW > imgW) pW = imgW - srcX;
                        if (srcY + pH > imgH) pH = imgH - srcY;
                        int ft   = cel.flip == 1 ? 2 : 0;
                        g.drawRegion(ci.image,
                            srcX, srcY, pW, pH,
                            ft, x + cx, y + cel.y,
                            0);
                    }
                }
            } catch (Exception e) { e.printStackTrace(); }
        }
    }

    /**
     * Overlay counterpart of paintBodyAt: current frameCursor, drawn at the caller's (x, y).
     */
    public final void paintOverlayAt(Graphics g, int x, int y) {
        if (frameCursor < frames.size()) {
            FrameGroup fg = (FrameGroup) frames.elementAt(frameCursor);
            try {
                Vector vec = fg.overlays;
                for (int i = 0; i < vec.size(); i++) {
                    FrameCell cel    = (FrameCell) vec.elementAt(i);
                    FramePart p      = parts[cel.part];
                    CachedImage ci = ImageCache.get((short) spriteId);
                    if (ci != null && ci.image != null) {
                        int cx   = cel.x;
                        int pW   = p.width;
                        int pH   = p.height;
                        short srcX = p.srcX;
                        short srcY = p.srcY;
                        int imgW = ci.image.getWidth();
                        int imgH = ci.image.getHeight();
                        if (srcX > imgW) srcX = 0;
                        if (srcY > imgH) srcY = 0;
                        if (srcX + pW > imgW) pW = imgW - srcX;
                        if (srcY + pH > imgH) pH = imgH - srcY;
                        int ft   = cel.flip == 1 ? 2 : 0;
                        g.drawRegion(ci.image,
                            srcX, srcY, pW, pH,
                            ft, x + cx, y + cel.y,
                            0);
                    }
                }
            } catch (Exception e) { e.printStackTrace(); }
        }
    }

    // -----------------------------------------------------------------------

    public final void setTrigger(int frame, int action, int effect) {
        // Frame and effect are positions in frameOrder; pass -1 to disable either. The action
        // fires only when both frame and action are not -1.
        triggerFrame  = frame;
        triggerAction = action;
        triggerEffect = effect;
    }

    // -----------------------------------------------------------------------
    // Update va transition
    // -----------------------------------------------------------------------

    public final void update() {
        // With delay 3, the first three calls only count down and the fourth shows frameOrder[0].
        if (delay > 0) {
            delay--;
            return;
        }
        if (frameOrder == null) return;
        // The cursor is set for every position, the last one included.
        if (frameIndex < frameOrder.length) frameCursor = (byte)(frameOrder[frameIndex] & 0xFF);
        // frameIndex wraps, so each trigger fires again on every pass through its position.
        if (triggerEffect != -1 && frameIndex == triggerEffect) {
            GameMain.gameState.flashTimer = 20;
        }
        if (triggerFrame != -1 && triggerAction != -1 && frameIndex == triggerFrame) {
            if (triggerAction == 0) {
                // The effect starts at offsetX and offsetY and is added to the shared effect list.
                ParticleEffect burst = new ParticleEffect(1, offsetX, offsetY);
                burst.column = DrawUtil.random(8);
                FxSpawner.effects.addElement(burst);
            } else if (triggerAction == 1) {
                ParticleEffect burst = new ParticleEffect(0, offsetX, offsetY);
                burst.column = DrawUtil.random(8);
                FxSpawner.effects.addElement(burst);
            } else {
                Spawner.spawn(triggerAction, offsetX, offsetY, 0);
            }
        }

        // With 3 entries, calls show entries 0, 1 and 2; the third call then wraps frameIndex to 0
        // and sets finished, on the same call that showed the last entry.
        frameIndex++;
        if (frameIndex >= frameOrder.length) {
            frameIndex = 0;
            finished   = true;
        }
    }

    public final void advance() {
        // Any exception is swallowed, including the one raised when no blob was loaded and
        // frameOrder is null.
        try {
            switch (mode) {

                // Modes 0 and 1 step alike. The cursor moves before the end check, so with 3
                // entries successive calls show entries 1, 2, 2 and then 1 again, and finished is
                // set on the call that wraps.
                case 0:
                    // chay mot luot, ket thuc o cuoi frameOrder
                    frameIndex++;
                    if (frameIndex < frameOrder.length) {
                        frameCursor = frameOrder[frameIndex];
                    }
                    if (frameIndex >= frameOrder.length) {
                        frameIndex = 0;
                        finished  = true;
                    }
                    break;

                case 1:
                    // chay mot luot, ket thuc o cuoi frameOrder
                    frameIndex++;
                    if (frameIndex < frameOrder.length) {
                        frameCursor = frameOrder[frameIndex];
                    }
                    if (frameIndex >= frameOrder.length) {
                        frameIndex = 0;
                        finished  = true;
                    }
                    break;

                // Wraps before reading, so the cursor moves on every call; for each call after the
                // current time passes lifeTime, finished is set while the animation keeps looping.
                case 2:
                    // loop toan bo anim, ket thuc khi qua lifeTime
                    frameIndex++;
                    if (frameIndex > frameOrder.length - 1) {
                        frameIndex = 0;
                    }
                    if (frameIndex < frameOrder.length) {
                        frameCursor = frameOrder[frameIndex];
                    }
                    if (lifeTime - System.currentTimeMillis() >= 0L) {
                        break;
                    }
                    finished = true;
                    break;

                // The restart needs frameIndex to exceed the length, so the call at index ==
                // length leaves the cursor unchanged. While a pause set by loopSeconds is still
                // running, frameIndex keeps growing and the cursor stays put.
                case 3:
                    // loop vô hạn, loopSeconds = số giây nghỉ giữa các vòng
                    frameIndex++;
                    if (frameIndex < frameOrder.length) {
                        frameCursor = frameOrder[frameIndex];
                    }
                    if (frameIndex > frameOrder.length) {
                        if (loopSeconds > 0) {
                            // With loopSeconds 3, the restart waits until more than 3000 ms have
                            // passed since lastTick. lastTick starts at 0, so the first restart
                            // does not wait.
                            if (System.currentTimeMillis() - lastTick > loopSeconds * 1000) {
                                frameIndex = 0;
                                lastTick = System.currentTimeMillis();
                            }
                        } else {
                            frameIndex = 0;
                            break;
                        }
                    }
            }
        } catch (Exception e) {
        }
    }

    // -----------------------------------------------------------------------

    public static void clears() {
        // After this, constructors fail on the null cache until cinitclone is called again.
        spriteCache = null;
    }

}
