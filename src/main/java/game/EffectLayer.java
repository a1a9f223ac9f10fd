/*
 * Runs a short particle burst at a point, in one of two modes chosen at construction. Mode 0
 * throws sparks from an instance image, and mode 1 throws drops that share two static images. Each
 * update moves the particles with added gravity and advances frame, and the layer sets finished
 * once frame reaches a random duration. render draws every particle through drawFrame as one cell
 * of a sprite sheet with four columns. A failed image load is swallowed, and those particles are
 * then skipped when drawn.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class EffectLayer extends ScreenObject {
    /**
     * Starts at -1, so the first update that runs brings it to 0.
     */
    private int frame = -1;
    private int mode;
    private int baseX;
    private int baseY;
    private int duration;
    private int ticks;
    /**
     * While positive, update and render return early. Only mode 1's update counts it down.
     */
    private int delay;
    private Image image;
    private Vector sparks;
    /**
     * The sheet column used for every particle in this layer. Nothing in this class sets it, so it
     * stays 0 unless set from outside.
     */
    int column;
    private Vector drops;
    private static Image sideImage;
    private static Image dropImage;

    static {
        Static.regClass(20);
        cinitclone();
    }

    public EffectLayer(int mode, int x, int y) {
        this.sparks = new Vector();
        this.drops = new Vector();
        this.mode = mode;
        this.baseX = x;
        this.baseY = y;
        switch (this.mode) {
            case 0: {
                if (this.image == null) {
                    try {
                        this.image = Image.createImage("/f/2.png");
                    } catch (Exception e) {}
                }
                this.duration = GameUtil.randomBetween(11, 15);
                int count = GameUtil.randomBetween(7, 14);
                for (int i = 0; i < count; ++i) {
                    final Sprite spark = new Sprite();
                    spark.x = this.baseX + GameUtil.randomOffset(5);
                    spark.y = this.baseY + GameUtil.randomOffset(7);
                    spark.frame = GameUtil.randomIndex(4);
                    spark.kind = (byte) GameUtil.randomIndex(2);
                    // Sparks start moving upward, and update adds 1 to vy each frame, so they rise
                    // and then fall back.
                    spark.vy = -GameUtil.randomBetween(6, 9);
                    spark.vx = GameUtil.randomBetween(1, 4);
                    // Even indices flip their horizontal speed, so the burst spreads to both
                    // sides.
                    if (i % 2 == 0) {
                        spark.vx = -spark.vx;
                    }
                    this.sparks.addElement(spark);
                }
                break;
            }
            case 1: {
                this.initDrops();
                break;
            }
        }
    }

    // Draws one cell of a sprite sheet; rows past the fourth fall back to the fourth.
    private static void drawFrame(final Image image, final int row, final int x, final int y,
            int transform, int anchor, final Graphics graphics, final int column,
            final int frameHeight, final int columns, final int frameWidth) {
        if (image == null) {
            return;
        }
        int srcY;
        // The row is clamped to 0..3. For example, row 5 with height 7 gives srcY 35, which is
        // more than 21, so row 3 is drawn.
        if ((srcY = row * frameHeight) > frameHeight * 3 || srcY < 0) {
            srcY = frameHeight * 3;
        }
        // Anchor 3 is HCENTER|VCENTER in MIDP Graphics, so each cell is centred on its particle's
        // position.
        graphics.drawRegion(image, column * frameWidth, srcY, frameWidth, frameHeight, 0, x, y, 3);
    }

    public final void render(final Graphics graphics) {
        switch (this.mode) {
            case 0: {
                if (this.delay > 0) {
                    return;
                }
                for (int i = 0; i < this.sparks.size(); ++i) {
                    final Sprite spark = (Sprite)this.sparks.elementAt(i);
                    Image sheet;
                    int row;
                    // This covers the first two thirds of the burst. With duration 14, (14 / 3) <<
                    // 1 = 8, so frames 0 to 7 draw each spark's own row. After that, sparks on row
                    // 0 switch to row 3.
                    if (this.frame < this.duration / 3 << 1) {
                        if (this.image != null) {
                            sheet = this.image;
                            row = spark.frame;
                        } else {
                            continue;
                        }
                    } else if (this.image != null) {
                        sheet = this.image;
                        if (spark.frame == 0) {
                            row = 3;
                        } else {
                            row = spark.frame;
                        }
                    } else {
                        continue;
                    }
                    // column is the sheet column, so every spark in the layer shares one column.
                    drawFrame(sheet, row, spark.x, spark.y, 0, 3, graphics, this.column, 7, 4, 7);
                }
                break;
            }
            case 1: {
                if (this.delay > 0) {
                    return;
                }
                for (int j = 0; j < this.drops.size(); ++j) {
                    Sprite drop;
                    if ((drop = (Sprite)this.drops.elementAt(j)).kind != 0) {
                        drawFrame(EffectLayer.sideImage, drop.frame, drop.x, drop.y, 0, 3, graphics, this.column, 5, 4, 5);
                    } else {
                        drawFrame(EffectLayer.dropImage, drop.frame, drop.x, drop.y, 0, 3, graphics, this.column, 9, 4, 9);
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void update() {
        switch (this.mode) {
            case 0: {
                if (this.delay > 0) {
                    return;
                }
                ++this.frame;
                for (int i = 0; i < this.sparks.size(); ++i) {
                    final Sprite spark;
                    (spark = (Sprite)this.sparks.elementAt(i)).move();
                    final Sprite sprite = spark;
                    final int vy = sprite.vy;
                    sprite.vy = vy + 1;
                }
                // With duration 11 to 15 and frame starting at -1, the burst ends on the 12th to
                // 16th update.
                if (this.frame >= this.duration) {
                    this.finished = true;
                    break;
                }
                break;
            }
            case 1: {
                if (this.delay > 0) {
                    // Mode 1 waits out the delay before any frame advances.
                    --this.delay;
                    return;
                }
                ++this.frame;
                ++this.ticks;
                for (int j = 0; j < this.drops.size(); ++j) {
                    Sprite drop;
                    // Gravity is added only when the drop's tick is even, so drops fall more
                    // slowly than sparks.
                    if ((drop = (Sprite)this.drops.elementAt(j)).tick % 2 == 0) {
                        final Sprite sprite = drop;
                        final int vy = sprite.vy;
                        sprite.vy = vy + 1;
                    }
                    drop.move();
                }
                if (this.frame >= this.duration) {
                    this.finished = true;
                    break;
                }
                break;
            }
        }
    }

    private void initDrops() {
        this.duration = GameUtil.randomBetween(12, 18);
        // The two images are static, so they are loaded once for all drop layers, until clears
        // sets them back to null.
        if (EffectLayer.dropImage == null) {
            try {
                EffectLayer.sideImage = Image.createImage("/f/1.png");
                EffectLayer.dropImage = Image.createImage("/f/0.png");
            } catch (Exception e) {}
        }
        int i = GameUtil.randomBetween(8, 12);
        int j = 0;
        while (j < i) {
            final Sprite sprite;
            (sprite = new Sprite()).x = this.baseX + GameUtil.randomOffset(3);
            sprite.y = this.baseY + GameUtil.randomOffset(5);
            sprite.frame = GameUtil.randomIndex(4);
            // kind 0 is drawn from dropImage in 9-pixel cells, and any other kind from sideImage
            // in 5-pixel cells.
            sprite.kind = (byte) GameUtil.randomIndex(3);
            sprite.vy = GameUtil.randomRange(1, 4) - 5;
            sprite.vx = GameUtil.randomIndex(6);
            if (j % 2 == 0) {
                sprite.vx = -sprite.vx;
            }
            this.drops.addElement(sprite);
            ++j;
        }
    }

    public static void cinitclone() {}

    /**
     * Releases the shared drop images. The next mode 1 layer will then reload them in initDrops.
     */
    public static void clears() {
        EffectLayer.sideImage = null;
        EffectLayer.dropImage = null;
    }
}
