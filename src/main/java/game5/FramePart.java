package game5;

/** A region of the animation's image: source x, y, width, height (the fifth byte is unused). */
public final class FramePart {
    public short srcX;
    public short srcY;
    public int regionW;
    public int regionH;

    /**
     * Source x and y are stored as short; unused is not stored.
     */
    public FramePart(int srcX, int srcY, int regionW, int regionH, int unused) {
        this.srcX = (short) srcX;
        this.srcY = (short) srcY;
        this.regionW = regionW;
        this.regionH = regionH;
    }
}
