package app.sprite;

/** One element of an animation frame; as a definition entry its data holds the animation's bytes. */
public final class SpriteFrame {
    public short x;
    public short y;
    public byte partIndex;
    public byte flip;
    public byte layer;
    public byte[] data;

    /**
     * Flip and layer start at 0 and data at null until they are set.
     */
    public SpriteFrame(short x, short y, byte partIndex) {
        this.x = x;
        this.y = y;
        this.partIndex = partIndex;
    }
}
