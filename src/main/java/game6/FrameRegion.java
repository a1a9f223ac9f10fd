package game6;

/** A region of the animation's image: source x, y, width, height (the fifth byte is unused). */
public final class FrameRegion {
    public short srcX;
    public short srcY;
    public int srcW;
    public int srcH;

    public FrameRegion(int srcX, int srcY, int srcW, int srcH, int unused) {
        // Narrowed to short, so values beyond short range wrap around.
        this.srcX = (short) srcX;
        this.srcY = (short) srcY;
        this.srcW = srcW;
        this.srcH = srcH;
    }
}
