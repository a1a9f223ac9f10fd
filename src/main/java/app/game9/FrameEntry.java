package app.game9;

/**
 * One part of an animation frame; as a cache entry its data holds the animation's bytes.
 */
public final class FrameEntry {
    public short x;
    public short y;
    public byte partIndex;
    public byte flip;
    public byte kind;
    /**
     * Null unless set. World.load fills it for cache entries.
     */
    public byte[] data;

    public FrameEntry(short x, short y, byte partIndex) {
        this.x = x;
        this.y = y;
        this.partIndex = partIndex;
    }
}
