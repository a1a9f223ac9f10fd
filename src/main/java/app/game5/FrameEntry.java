package app.game5;

/**
 * One element of an animation frame; as a cache entry its data holds the animation's bytes.
 */
public final class FrameEntry {
    /**
     * flip and layer start at zero and data at null; the constructor sets only x, y and region.
     */
    public short x;
    public short y;
    public byte region;
    public byte flip;
    public byte layer;
    public byte[] data;

    public FrameEntry(short x, short y, byte region) {
        this.x = x;
        this.y = y;
        this.region = region;
    }
}
