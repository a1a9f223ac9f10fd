package app.game10;

/** A region of the animation's image: source x, y, width, height (the fifth byte is unused). */
public final class FramePart {
    public short srcX;
    public short srcY;
    public int regionWidth;
    public int regionHeight;

    public FramePart(int srcX, int srcY, int regionWidth, int regionHeight, int unused) {
        this.srcX = (short) srcX;
        this.srcY = (short) srcY;
        this.regionWidth = regionWidth;
        this.regionHeight = regionHeight;
    }
}
