package app2;

/** One part of an animation frame; as a data-table entry its data holds the animation's bytes. */
public final class FrameEntry {
    public short x;
    public short y;
    public byte regionIndex;
    public byte flip;
    public byte layer;
    /**
     * The constructor leaves this null; the data-file loader fills it for data-table entries.
     */
    public byte[] data;

    public FrameEntry(short x, short y, byte regionIndex) {
        this.x = x;
        this.y = y;
        this.regionIndex = regionIndex;
    }
}
