package game7;

/** Where a missile aims: its target's foot point and height (it aims at the middle). */
public final class Map {
    public int targetX;
    public int targetY;
    /**
     * This is the full height, and the aim point lies half of it away from the foot point.
     */
    public int targetHeight;
}
