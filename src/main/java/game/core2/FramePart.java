package game.core2;

/** A region of the animation's image: source x, y, width, height (the fifth byte is unused). */
public final class FramePart {
    public short srcX;
    public short srcY;
    public int width;
    public int height;

    public FramePart(int srcX, int srcY, int width, int height, int unused) {
        // Source coordinates are narrowed to short; width and height stay int.
        this.srcX = (short) srcX;
        this.srcY = (short) srcY;
        this.width = width;
        this.height = height;
    }
}
