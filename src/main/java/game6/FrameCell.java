package game6;

/**
 * One cell of an animation frame; as a cache entry its data holds the animation's bytes.
 */
public final class FrameCell {
    /**
     * As a cache entry, data is set by GameCore.load and the other fields stay zero.
     */
    public short posX;
    public short posY;
    public byte regionIndex;
    public byte flipped;
    public byte layer;
    public byte[] data;

    public FrameCell(short posX, short posY, byte regionIndex) {
        this.posX = posX;
        this.posY = posY;
        this.regionIndex = regionIndex;
    }
}
