package unnamed;

/** One cell of an animation frame; as a cache entry its data holds the animation's bytes. */
public final class FrameCell {
    public short x;
    public short y;
    public byte regionIndex;
    public byte flipped;
    public byte layerType;
    public byte[] data;

    /**
     * flipped, layerType and data keep their defaults; the loader fills data for cache entries.
     */
    public FrameCell(short x, short y, byte regionIndex) {
        this.x = x;
        this.y = y;
        this.regionIndex = regionIndex;
    }
}
