package app.game7;

/** One cell of an animation frame; as a cache entry its data holds the animation's bytes. */
public final class SpriteCell {
    public short x;
    public short y;
    public byte partIndex;
    public byte flip;
    public byte layer;
    public byte[] data;

    /**
     * flip and layer start at 0, and data starts as null.
     */
    public SpriteCell(short x, short y, byte partIndex) {
        this.x = x;
        this.y = y;
        this.partIndex = partIndex;
    }
}
