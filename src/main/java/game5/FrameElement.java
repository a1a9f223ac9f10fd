package game5;

/** One element of an animation frame; as a cache entry its data holds the animation's bytes. */
public final class FrameElement {
    public short dx;
    public short dy;
    public byte partIndex;
    public byte flipped;
    public byte layer;
    public byte[] data;

    /**
     * flipped, layer and data start at 0 and null until the caller sets them.
     */
    public FrameElement(short dx, short dy, byte partIndex) {
        this.dx = dx;
        this.dy = dy;
        this.partIndex = partIndex;
    }
}
