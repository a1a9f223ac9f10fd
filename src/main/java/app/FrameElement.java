package app;

/**
 * One element of an animation frame; as an entry of Animation.dataTable its data holds the
 * animation's bytes.
 */
public final class FrameElement {
    public short x;
    public short y;
    public byte partIndex;
    public byte flip;
    /**
     * The constructor leaves layer at 0, so a new element counts as back.
     */
    public byte layer;
    public byte[] data;

    public FrameElement(short x, short y, byte partIndex) {
        this.x = x;
        this.y = y;
        this.partIndex = partIndex;
    }
}
