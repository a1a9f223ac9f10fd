package game4;

/** One slot of an animation frame; as a cache entry its data holds the animation's bytes. */
public final class MacroSlot {
    public short offsetX;
    public short offsetY;
    public byte infoIndex;
    public byte flip;
    public byte depth;
    public byte[] data;

    /**
     * flip, depth and data stay 0 and null until the caller sets them.
     */
    public MacroSlot(short offsetX, short offsetY, byte infoIndex) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.infoIndex = infoIndex;
    }
}
