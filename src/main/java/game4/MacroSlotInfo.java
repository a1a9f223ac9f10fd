package game4;

/** A region of the animation's image: source x, y, width, height (the fifth byte is unused). */
public final class MacroSlotInfo {
    public int x;
    public int y;
    public int width;
    public int height;

    /**
     * The fifth argument is accepted but not stored.
     */
    public MacroSlotInfo(int x, int y, int width, int height, int unused) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
