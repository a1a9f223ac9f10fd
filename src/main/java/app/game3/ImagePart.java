package app.game3;

/** A part of an animation's image: source x, y, width, height (the fifth byte is unused). */
public final class ImagePart {
    public short srcX;
    public short srcY;
    public int width;
    public int height;

    /**
     * Source x and y are cut to short, and the last argument is dropped.
     */
    public ImagePart(int srcX, int srcY, int width, int height, int unused) {
        this.srcX = (short) srcX;
        this.srcY = (short) srcY;
        this.width = width;
        this.height = height;
    }
}
