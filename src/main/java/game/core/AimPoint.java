package game.core;

/** What a missile homes on: its foot point and height (missiles aim at its vertical middle). */
public class AimPoint {
    public int posX;
    public int posY;
    /**
     * With the default height of 30, a missile aims 15 above the foot point.
     */
    public int height = 30;
}
