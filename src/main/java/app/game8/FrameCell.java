package app.game8;

/** One cell of an animation frame; as a cache entry its data holds the animation's bytes. */
public final class FrameCell {
    public short x;
    public short y;
    public byte part;
    public byte flip;
    public byte kind;
    public byte[] data;

    /**
     * flip and kind start at 0, and data starts as null.
     */
    public FrameCell(short x, short y, byte part) {
        this.x = x;
        this.y = y;
        this.part = part;
    }
}
