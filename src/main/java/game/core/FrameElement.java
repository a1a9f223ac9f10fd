package game.core;

/**
 * One element of an animation frame; as a cache entry its data holds the animation's bytes.
 */
public final class FrameElement {
    public short x;
    public short y;
    public byte partIndex;
    public byte flip;
    public byte overlay;
    /**
     * Null for frame elements; only cache entries made by GameData.load set it.
     */
    public byte[] data;

    public FrameElement(short x, short y, byte partIndex) {
        this.x = x;
        this.y = y;
        this.partIndex = partIndex;
    }
}
