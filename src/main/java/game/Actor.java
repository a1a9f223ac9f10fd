package game;

/** A positioned body with a height; missiles aim at its vertical middle. */
public class Actor extends Positioned {
    /**
     * The default height is 30, the same as Monster's.
     */
    public int height = 30;
}
