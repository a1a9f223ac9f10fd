package app.sprite;

/** A region of the animation's image: source x, y, width, height (the fifth byte is unused). */
public final class SpritePart {
    /**
     * Ints, so values above 32767 are kept as they are.
     */
    public int srcX;
    public int srcY;
    public int width;
    public int height;

    public SpritePart(int srcX, int srcY, int width, int height, int unused) {
        this.srcX = srcX;
        this.srcY = srcY;
        this.width = width;
        this.height = height;
    }
}
