package app.game9;

/** A region of the animation's image: source x, y, width, height (the fifth byte is unused). */
public final class SpriteRegion {
    public short x;
    public short y;
    public int width;
    public int height;

    public SpriteRegion(int x, int y, int width, int height, int unused) {
        // x and y are narrowed to short, so values past 32767 wrap.
        this.x = (short) x;
        this.y = (short) y;
        this.width = width;
        this.height = height;
    }
}
