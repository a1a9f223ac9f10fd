/*
 * Plays a sprite animation whose frame data is decoded from a byte array kept in the static cache
 * under the decimal string of the sprite id, and whose pixels come from ImageCache under that id
 * cast to short. Each constructor looks the id up and, when it is found, loadData fills regions,
 * frames and the play sequence; without cached data frames stays empty and regions and sequence
 * stay null. A game loop moves playback either with update(), which first counts down pauseCount
 * and can shake the screen or spawn effects at chosen steps, or with advance(), which steps
 * according to mode. The paint methods then draw the primary or secondary cells of a frame, taken
 * from currentFrame or from an explicit index.
 */
package game6;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class AnimationPlayer {
    /**
     * FrameSet objects in the order loadData read them; sequence entries and the frameIndex
     * arguments of the paint methods index into this Vector.
     */
    public Vector frames;
    /**
     * Source rectangles read by loadData; each cell picks one by regionIndex, and an index past
     * the end throws inside the paint try block, which stops drawing the rest of that frame's
     * cells.
     */
    private FrameRegion[] regions;
    /**
     * Slots start as one-byte placeholders; loadData replaces slots 0, 1 and 3, so slot 2 always
     * keeps its placeholder.
     */
    private byte[][] sequences;
    /**
     * Play order of frame indices; null until loadData reaches it, and while null update() does
     * nothing beyond the pause countdown.
     */
    private byte[] sequence;
    /**
     * currentFrame is a byte, so it holds values up to 127.
     */
    private byte currentFrame;
    /**
     * Index into sequence; update() reads the entry before incrementing, advance() increments
     * before reading.
     */
    private int step;
    /**
     * Set when step wraps, or in mode 2 when the clock passes endTime; nothing in this class
     * clears it again.
     */
    public boolean finished;
    /**
     * Draw origin for the paint methods that take no base coordinates, and the point where
     * update() spawns effects.
     */
    private short offsetX;
    private short offsetY;
    /**
     * Whole seconds that mode 3 waits at the end of the sequence before restarting; 0 or less
     * restarts at once.
     */
    private byte delay;
    /**
     * Key for both the data cache (as a decimal string) and ImageCache (cast to short).
     */
    public int spriteId;
    public long lifetime;
    public boolean looping;
    /**
     * Selects the branch in advance(): 0 from the id-only and pauseCount constructors; the endTime
     * constructors pick 3 for -1, 1 for 0 and 2 for any other value.
     */
    private byte mode;
    /**
     * Shared by all players; each value is a FrameCell whose data field holds the encoded
     * animation, keyed by String.valueOf(id).
     */
    public static Hashtable cache;
    public byte layer;
    /**
     * Number of update() calls to skip before playback starts; while above 0, paintLayer and
     * paintBackLayer draw nothing.
     */
    private int pauseCount;
    private long startTime;
    /**
     * Wall-clock deadline in milliseconds for mode 2; the values -1 and 0 only select a mode.
     */
    public long endTime;
    /**
     * Step at which update() spawns an effect, or -1 for none. Only the pauseCount constructor
     * sets the three trigger fields to -1; with the other constructors they start at 0, so
     * update() at step 0 shakes and spawns a type 0 effect unless setEventTriggers is called
     * first.
     */
    private int eventFrame;
    private int eventType;
    private int shakeFrame;

    /**
     * Creates the empty cache; the static block calls it when the class loads.
     */
    public static void cinitclone() {
        cache = new Hashtable();
    }

    /**
     * self, unusedFlag and unusedValue are not read. spriteId keeps only the low 16 bits of id,
     * while the cache lookup uses the full id.
     */
    public AnimationPlayer(int id, long endTime, boolean self, boolean loop, boolean unusedFlag, int unusedValue, byte layer) {
        frames = new Vector();
        sequences = new byte[][]{new byte[1], new byte[1], new byte[1], new byte[1]};
        spriteId = 0;
        mode = 0;
        this.endTime = endTime;
        spriteId = (short)id;
        this.layer = layer;

        if (endTime == -1L) {
            mode = 3;
        } else if (endTime == 0L) {
            mode = 1;
        } else {
            mode = 2;
        }

        looping = loop;
        FrameCell cachedData = (FrameCell)cache.get(new StringBuffer(String.valueOf(id)).toString());

        if (cachedData != null) {
            loadData(cachedData.data);
        }
    }

    /**
     * Leaves mode 0 and endTime 0, so advance() treats this player like mode 1; the countdown
     * delays update() playback and hides the pause-checked paint methods.
     */
    public AnimationPlayer(int id, int x, int y, int pauseCount) {
        frames = new Vector();
        sequences = new byte[][]{new byte[1], new byte[1], new byte[1], new byte[1]};
        spriteId = 0;
        mode = 0;
        offsetX = (short)x;
        offsetY = (short)y;
        this.pauseCount = pauseCount;
        spriteId = id;

        FrameCell cachedData = (FrameCell)cache.get(new StringBuffer(String.valueOf(id)).toString());
        eventType = eventFrame = shakeFrame = -1;

        if (cachedData != null) {
            loadData(cachedData.data);
        }
    }
    /**
     * Same mode rule as the first constructor plus a draw offset; when the cache lacks the id it
     * prints a message and the player keeps no frames.
     */
    public AnimationPlayer(int id, int x, int y, long endTime) {
        frames = new Vector();
        sequences = new byte[][]{new byte[1], new byte[1], new byte[1], new byte[1]};
        spriteId = 0;
        mode = 0;
        offsetX = (short)x;
        offsetY = (short)y;
        this.endTime = endTime;
        spriteId = (short)id;

        if (endTime == -1L) {
            mode = 3;
        } else if (endTime == 0L) {
            mode = 1;
        } else {
            mode = 2;
        }

        FrameCell cachedData = (FrameCell)cache.get(new StringBuffer(String.valueOf(id)).toString());

        if (cachedData != null) {
            loadData(cachedData.data);
        } else {
            System.out.println(new StringBuffer("khong co data ").append(id).toString());
        }
    }


    
    /**
     * Read only by advance() in mode 3.
     */
    public final void setDelay(byte delay) {
        this.delay = delay;
    }

    /**
     * Mode 0, zero offset and no pause countdown.
     */
    public AnimationPlayer(int id) {
        frames = new Vector();
        sequences = new byte[][]{new byte[1], new byte[1], new byte[1], new byte[1]};
        spriteId = 0;
        mode = 0;
        spriteId = id;
        FrameCell cachedData = (FrameCell)cache.get(new StringBuffer(String.valueOf(id)).toString());

        if (cachedData != null) {
            loadData(cachedData.data);
        }
    }

    // Layout: regions, frame sets with their cells, the play sequence, then three extra sequences.
    private void loadData(byte[] data) {
        // Any read past the end of data aborts into the catch and leaves the fields filled up to
        // that point. Count bytes are signed, so a region count above 127 reads as negative and
        // the array allocation throws.
        try {
            DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));
            byte regionCount = input.readByte();
            regions = new FrameRegion[regionCount];

            for (int i = 0; i < regionCount; i++) {
                // Five unsigned bytes per region, each 0 to 255, passed to FrameRegion in stream
                // order.
                regions[i] = new FrameRegion(input.readUnsignedByte(), input.readUnsignedByte(), input.readUnsignedByte(), input.readUnsignedByte(), input.readUnsignedByte());
            }

            short frameSetCount = input.readShort();

            for (int i = 0; i < frameSetCount; i++) {
                byte cellCount = input.readByte();
                Vector primaryCells = new Vector();
                Vector secondaryCells = new Vector();

                for (int j = 0; j < cellCount; j++) {
                    // Each cell is two shorts and a byte for the FrameCell constructor, then a
                    // flipped byte and a layer byte.
                    FrameCell cell = new FrameCell(input.readShort(), input.readShort(), input.readByte());
                    cell.flipped  = (input.readByte());
                    cell.layer = (input.readByte());

                    // Layer 0 cells go to primaryCells and any other value to secondaryCells; the
                    // paint methods choose one list or the other.
                    if (cell.layer == 0) {
                        primaryCells.addElement(cell);
                    } else {
                        secondaryCells.addElement(cell);
                    }
                }

                frames.addElement(new FrameSet(primaryCells, secondaryCells));
            }

            // The length is an unsigned byte, up to 255, but each entry is a short narrowed to its
            // low byte, so a stored 300 becomes 44.
            short sequenceLength = (short)input.readUnsignedByte();
            sequence = new byte[sequenceLength];

            for (int i = 0; i < sequenceLength; i++) {
                sequence[i] = (byte)input.readShort();
            }

            // One byte is read and discarded between the play sequence and the three counted
            // lists.
            input.readByte();
            byte firstCount = input.readByte();
            sequences[0] = new byte[firstCount];

            for (int i = 0; i < firstCount; i++) {
                sequences[0][i] = input.readByte();
            }

            byte secondCount = input.readByte();
            sequences[1] = new byte[secondCount];

            for (int i = 0; i < secondCount; i++) {
                sequences[1][i] = input.readByte();
            }

            byte fourthCount = input.readByte();
            sequences[3] = new byte[fourthCount];

            for (int i = 0; i < fourthCount; i++) {
                sequences[3][i] = input.readByte();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the primary cells of frames[frameIndex] relative to baseX, baseY, mirroring the whole
     * frame when flipMode is 2 or 6. The guard checks only the upper bound; a negative index
     * throws from elementAt, outside the try.
     */
    public final void paintFrameAt(Graphics g, int baseX, int baseY, int frameIndex, int flipMode) {
        if (frameIndex < frames.size()) {
            FrameSet frame = (FrameSet)frames.elementAt(frameIndex);

            try {
                Vector cells = frame.primaryCells;

                for (int i = 0; i < cells.size(); i++) {
                    FrameCell cell = (FrameCell)cells.elementAt(i);
                    FrameRegion region = regions[cell.regionIndex];
                    ImageHolder image;

                    // The image is fetched again for each cell; while ImageCache has none for this
                    // id, every cell is skipped without drawing.
                    if ((image = ImageCache.get((short)spriteId)) != null && image.image != null) {
                        int drawX = cell.posX;
                        int width = region.srcW;
                        int height = region.srcH;
                        short srcX = region.srcX;
                        short srcY = region.srcY;
                        int imageWidth = image.image.getWidth();
                        int imageHeight = image.image.getHeight();

                        // A source origin past the image edge restarts at 0, then the size is
                        // trimmed to fit: with image width 100, srcX 80 and srcW 40, width becomes
                        // 20.
                        if (srcX > imageWidth) {
                            srcX = 0;
                        }

                        if (srcY > imageHeight) {
                            srcY = 0;
                        }

                        if (srcX + width > imageWidth) {
                            width = imageWidth - srcX;
                        }

                        if (srcY + height > imageHeight) {
                            height = imageHeight - srcY;
                        }

                        // In the MIDP Sprite constants, transform 2 is TRANS_MIRROR and 0 is
                        // TRANS_NONE, so cell.flipped 1 requests a mirrored cell.
                        int flip = cell.flipped == 1 ? 2 : 0;

                        // Mirroring toggles each cell's transform and reflects the cell about
                        // baseX: posX 10 with width 20 gives drawX -30, so the cell spans -30 to
                        // -10.
                        if (flipMode == 2 || flipMode == 6) {
                            flip = flip == 2 ? 0 : 2;
                            drawX = -(drawX + width);
                        }

                        // Graphics.drawRegion treats anchor 0 as top-left.
                        g.drawRegion(image.image, srcX, srcY, width, height, flip, baseX + drawX, baseY + cell.posY, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws the secondary cells of the current frame at offsetX, offsetY, and nothing while
     * pauseCount is above 0. Clamping matches paintFrameAt.
     */
    public final void paintLayer(Graphics g) {
        if (pauseCount <= 0) {
            // currentFrame only ever holds sequence bytes, so frame sets above index 127 are
            // reachable only through paintFrameAt and paintFrameFlippedAt.
            if (currentFrame < frames.size()) {
                FrameSet frame = (FrameSet)frames.elementAt(currentFrame);

                try {
                    Vector cells = frame.secondaryCells;

                    for (int i = 0; i < cells.size(); i++) {
                        FrameCell cell = (FrameCell)cells.elementAt(i);
                        FrameRegion region = regions[cell.regionIndex];
                        ImageHolder image;

                        if ((image = ImageCache.get((short)spriteId)) != null && image.image != null) {
                            short drawX = cell.posX;
                            int width = region.srcW;
                            int height = region.srcH;
                            short srcX = region.srcX;
                            short srcY = region.srcY;
                            int imageWidth = image.image.getWidth();
                            int imageHeight = image.image.getHeight();

                            if (srcX > imageWidth) {
                                srcX = 0;
                            }

                            if (srcY > imageHeight) {
                                srcY = 0;
                            }

                            if (srcX + width > imageWidth) {
                                width = imageWidth - srcX;
                            }

                            if (srcY + height > imageHeight) {
                                height = imageHeight - srcY;
                            }

                            int flip = cell.flipped == 1 ? 2 : 0;
                            g.drawRegion(image.image, srcX, srcY, width, height, flip, offsetX + drawX, offsetY + cell.posY, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Primary-cell counterpart of paintLayer, with the same offset, pauseCount check and source
     * clamping.
     */
    public final void paintBackLayer(Graphics g) {
        if (pauseCount <= 0) {
            if (currentFrame < frames.size()) {
                FrameSet frame = (FrameSet)frames.elementAt(currentFrame);

                try {
                    Vector cells = frame.primaryCells;

                    for (int i = 0; i < cells.size(); i++) {
                        FrameCell cell = (FrameCell)cells.elementAt(i);
                        FrameRegion region = regions[cell.regionIndex];
                        ImageHolder image;

                        if ((image = ImageCache.get((short)spriteId)) != null && image.image != null) {
                            short drawX = cell.posX;
                            int width = region.srcW;
                            int height = region.srcH;
                            short srcX = region.srcX;
                            short srcY = region.srcY;
                            int imageWidth = image.image.getWidth();
                            int imageHeight = image.image.getHeight();

                            if (srcX > imageWidth) {
                                srcX = 0;
                            }

                            if (srcY > imageHeight) {
                                srcY = 0;
                            }

                            if (srcX + width > imageWidth) {
                                width = imageWidth - srcX;
                            }

                            if (srcY + height > imageHeight) {
                                height = imageHeight - srcY;
                            }

                            int flip = cell.flipped == 1 ? 2 : 0;
                            g.drawRegion(image.image, srcX, srcY, width, height, flip, offsetX + drawX, offsetY + cell.posY, 0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Draws the same cells as paintBackLayer but without the pauseCount check, so it also draws
     * during the countdown.
     */
    public final void paintFrontLayer(Graphics g) {
        if (currentFrame < frames.size()) {
            FrameSet frame = (FrameSet)frames.elementAt(currentFrame);

            try {
                Vector cells = frame.primaryCells;

                for (int i = 0; i < cells.size(); i++) {
                    FrameCell cell = (FrameCell)cells.elementAt(i);
                    FrameRegion region = regions[cell.regionIndex];
                    ImageHolder image;

                    if ((image = ImageCache.get((short)spriteId)) != null && image.image != null) {
                        short drawX = cell.posX;
                        int width = region.srcW;
                        int height = region.srcH;
                        short srcX = region.srcX;
                        short srcY = region.srcY;
                        int imageWidth = image.image.getWidth();
                        int imageHeight = image.image.getHeight();

                        if (srcX > imageWidth) {
                            srcX = 0;
                        }

                        if (srcY > imageHeight) {
                            srcY = 0;
                        }

                        if (srcX + width > imageWidth) {
                            width = imageWidth - srcX;
                        }

                        if (srcY + height > imageHeight) {
                            height = imageHeight - srcY;
                        }

                        int flip = cell.flipped == 1 ? 2 : 0;
                        g.drawRegion(image.image, srcX, srcY, width, height, flip, offsetX + drawX, offsetY + cell.posY, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Secondary cells of currentFrame at the stored offset, drawn even while pauseCount is above
     * 0.
     */
    public final void paintOverlay(Graphics g) {
        if (currentFrame < frames.size()) {
            FrameSet frame = (FrameSet)frames.elementAt(currentFrame);

            try {
                Vector cells = frame.secondaryCells;

                for (int i = 0; i < cells.size(); i++) {
                    FrameCell cell = (FrameCell)cells.elementAt(i);
                    FrameRegion region = regions[cell.regionIndex];
                    ImageHolder image;

                    if ((image = ImageCache.get((short)spriteId)) != null && image.image != null) {
                        short drawX = cell.posX;
                        int width = region.srcW;
                        int height = region.srcH;
                        short srcX = region.srcX;
                        short srcY = region.srcY;
                        int imageWidth = image.image.getWidth();
                        int imageHeight = image.image.getHeight();

                        if (srcX > imageWidth) {
                            srcX = 0;
                        }

                        if (srcY > imageHeight) {
                            srcY = 0;
                        }

                        if (srcX + width > imageWidth) {
                            width = imageWidth - srcX;
                        }

                        if (srcY + height > imageHeight) {
                            height = imageHeight - srcY;
                        }

                        int flip = cell.flipped == 1 ? 2 : 0;
                        g.drawRegion(image.image, srcX, srcY, width, height, flip, offsetX + drawX, offsetY + cell.posY, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Secondary-cell counterpart of paintFrameAt, mirroring the same way when flipMode is 2 or 6.
     */
    public final void paintFrameFlippedAt(Graphics g, int baseX, int baseY, int frameIndex, int flipMode) {
        if (frameIndex < frames.size()) {
            FrameSet frame = (FrameSet)frames.elementAt(frameIndex);

            try {
                Vector cells = frame.secondaryCells;

                for (int i = 0; i < cells.size(); i++) {
                    FrameCell cell = (FrameCell)cells.elementAt(i);
                    FrameRegion region = regions[cell.regionIndex];
                    ImageHolder image;

                    if ((image = ImageCache.get((short)spriteId)) != null && image.image != null) {
                        int drawX = cell.posX;
                        int width = region.srcW;
                        int height = region.srcH;
                        short srcX = region.srcX;
                        short srcY = region.srcY;
                        int imageWidth = image.image.getWidth();
                        int imageHeight = image.image.getHeight();

                        if (srcX > imageWidth) {
                            srcX = 0;
                        }

                        if (srcY > imageHeight) {
                            srcY = 0;
                        }

                        if (srcX + width > imageWidth) {
                            width = imageWidth - srcX;
                        }

                        if (srcY + height > imageHeight) {
                            height = imageHeight - srcY;
                        }

                        int flip = cell.flipped == 1 ? 2 : 0;

                        if (flipMode == 2 || flipMode == 6) {
                            flip = flip == 2 ? 0 : 2;
                            drawX = -(drawX + width);
                        }

                        g.drawRegion(image.image, srcX, srcY, width, height, flip, baseX + drawX, baseY + cell.posY, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Primary cells of currentFrame at baseX, baseY instead of the stored offset; it ignores
     * pauseCount and never mirrors.
     */
    public final void paintCurrentAt(Graphics g, int baseX, int baseY) {
        if (currentFrame < frames.size()) {
            FrameSet frame = (FrameSet)frames.elementAt(currentFrame);

            try {
                Vector cells = frame.primaryCells;

                for (int i = 0; i < cells.size(); i++) {
                    FrameCell cell = (FrameCell)cells.elementAt(i);
                    FrameRegion region = regions[cell.regionIndex];
                    ImageHolder image;

                    if ((image = ImageCache.get((short)spriteId)) != null && image.image != null) {
                        short drawX = cell.posX;
                        int width = region.srcW;
                        int height = region.srcH;
                        short srcX = region.srcX;
                        short srcY = region.srcY;
                        int imageWidth = image.image.getWidth();
                        int imageHeight = image.image.getHeight();

                        if (srcX > imageWidth) {
                            srcX = 0;
                        }

                        if (srcY > imageHeight) {
                            srcY = 0;
                        }

                        if (srcX + width > imageWidth) {
                            width = imageWidth - srcX;
                        }

                        if (srcY + height > imageHeight) {
                            height = imageHeight - srcY;
                        }

                        int flip = cell.flipped == 1 ? 2 : 0;
                        g.drawRegion(image.image, srcX, srcY, width, height, flip, baseX + drawX, baseY + cell.posY, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Secondary-cell version of paintCurrentAt.
     */
    public final void paintCurrentOverlayAt(Graphics g, int baseX, int baseY) {
        if (currentFrame < frames.size()) {
            FrameSet frame = (FrameSet)frames.elementAt(currentFrame);

            try {
                Vector cells = frame.secondaryCells;

                for (int i = 0; i < cells.size(); i++) {
                    FrameCell cell = (FrameCell)cells.elementAt(i);
                    FrameRegion region = regions[cell.regionIndex];
                    ImageHolder image;

                    if ((image = ImageCache.get((short)spriteId)) != null && image.image != null) {
                        short drawX = cell.posX;
                        int width = region.srcW;
                        int height = region.srcH;
                        short srcX = region.srcX;
                        short srcY = region.srcY;
                        int imageWidth = image.image.getWidth();
                        int imageHeight = image.image.getHeight();

                        if (srcX > imageWidth) {
                            srcX = 0;
                        }

                        if (srcY > imageHeight) {
                            srcY = 0;
                        }

                        if (srcX + width > imageWidth) {
                            width = imageWidth - srcX;
                        }

                        if (srcY + height > imageHeight) {
                            height = imageHeight - srcY;
                        }

                        int flip = cell.flipped == 1 ? 2 : 0;
                        g.drawRegion(image.image, srcX, srcY, width, height, flip, baseX + drawX, baseY + cell.posY, 0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each argument is a sequence step to match, or -1 to disable that trigger; eventType also
     * picks which effect update() spawns.
     */
    public final void setEventTriggers(int eventFrame, int eventType, int shakeFrame) {
        this.eventFrame = eventFrame;
        this.eventType = eventType;
        this.shakeFrame = shakeFrame;
    }

    /**
     * Steps playback once per call without looking at mode or looping. With a three-entry
     * sequence, calls show entries 0, 1 and 2, and the third call wraps step to 0 and sets
     * finished, after which the cycle repeats.
     */
    public final void update() {
        // During the countdown no frame changes and no trigger fires.
        if (pauseCount > 0) {
            pauseCount--;
        } else if (sequence != null) {
            // Every entry, the last one included, becomes currentFrame here.
            if (step < sequence.length) {
                currentFrame = sequence[step];
            }

            // Fires on every pass through the sequence, each time setting the canvas shakeTicks to
            // 20.
            if (shakeFrame != -1 && step == shakeFrame) {
                GameCanvas.gameState.shakeTicks = 20;
            }

            // Spawn the configured effect once the trigger step is reached
            if (eventFrame != -1 && eventType != -1 && step == eventFrame) {
                // Types 0 and 1 add a ParticleEffect at the offset, with first argument 1 and 0
                // respectively and a column from DrawUtil.random(8); every other type goes to
                // EffectSpawner.
                if (eventType == 0) {
                    ParticleEffect particle = new ParticleEffect(1, offsetX, offsetY);
                    particle.column = DrawUtil.random(8);
                    EffectList.effects.addElement(particle);
                } else if (eventType == 1) {
                    ParticleEffect particle = new ParticleEffect(0, offsetX, offsetY);
                    particle.column = DrawUtil.random(8);
                    EffectList.effects.addElement(particle);
                } else {
                    EffectSpawner.spawn(eventType, offsetX, offsetY, 0);
                }
            }

            step++;

            if (step >= sequence.length) {
                step = 0;
                finished = true;
            }
        }
    }

    /**
     * Exceptions are swallowed, including the one from a null sequence before data loads, although
     * step has already been incremented by then.
     */
    public final void advance() {
        try {
            switch (mode) {
                // Incrementing before reading means entry 0 is skipped after a wrap: with three
                // entries, calls show 1 and 2, then step 3 wraps to 0 with finished set and the
                // frame left at entry 2.
                case 0:
                case 1:
                    step++;

                    if (step < sequence.length) {
                        currentFrame = sequence[step];
                    }

                    if (step >= sequence.length) {
                        step = 0;
                        finished = true;
                    }
                    break;

                // Wrapping before reading cycles 1, 2, 0, 1 for three entries, and looping goes on
                // after finished is set once the clock passes endTime.
                case 2:
                    step++;

                    if (step > sequence.length - 1) {
                        step = 0;
                    }

                    if (step < sequence.length) {
                        currentFrame = sequence[step];
                    }

                    if (endTime - System.currentTimeMillis() < 0L) {
                        finished = true;
                    }
                    break;

                // Step runs past the end and the last frame stays shown; once step exceeds the
                // length it restarts at 0, at once when delay is 0 or less, otherwise only after
                // more than delay seconds since startTime, with step still counting up while it
                // waits.
                case 3:
                    step++;

                    if (step < sequence.length) {
                        currentFrame = sequence[step];
                    }

                    if (step > sequence.length) {
                        if (delay > 0) {
                            // delay is at most 127, so the wait is at most 127000 ms; startTime
                            // starts at 0, so the first wait passes at once.
                            if (System.currentTimeMillis() - startTime > delay * 1000) {
                                step = 0;
                                startTime = System.currentTimeMillis();
                            }
                        } else {
                            step = 0;
                        }
                    }
                    break;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Every constructor calls cache.get, so cinitclone() must run again before the next player is
     * built.
     */
    public static void clears() {
        cache = null;
    }

    static {
        // The cache exists from class load on, so constructors can look ids up without earlier
        // setup.
        Static.regClass(48);
        cinitclone();
    }
}
