package game2;

/** One cell of an animation frame; as a registry entry its data holds the animation's bytes. */
public final class FrameCell {
    public short x;
    public short y;
    public byte rectIndex;
    public byte flip;
    public byte layer;
    public byte[] data;

    /**
     * flip and layer start at 0, and data at null.
     */
    public FrameCell(short x, short y, byte rectIndex) {
        this.x = x;
        this.y = y;
        this.rectIndex = rectIndex;
    }
}
