package game7;

/** One part placed in an animation frame; as a cache entry its data holds the animation's bytes. */
public final class CacheRecord {
    public short x;
    public short y;
    public byte partIndex;
    public byte flip;
    public byte kind;
    public byte[] data;

    /**
     * flip, kind and data start at 0 or null. A cache entry fills only data.
     */
    public CacheRecord(short x, short y, byte partIndex) {
        this.x = x;
        this.y = y;
        this.partIndex = partIndex;
    }
}
