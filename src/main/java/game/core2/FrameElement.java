package game.core2;

/**
 * One element of an animation frame; as a template entry its data holds the animation's bytes.
 */
public final class FrameElement {
    public short dx;
    public short dy;
    public byte partIndex;
    public byte flip;
    public byte layer;
    /**
     * Null except on template entries, which GameWorld.load fills from a sprite line.
     */
    public byte[] data;

    public FrameElement(short dx, short dy, byte partIndex) {
        this.dx = dx;
        this.dy = dy;
        this.partIndex = partIndex;
    }
}
