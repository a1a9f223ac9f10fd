package app2;

/** A body with a height; missiles aim at its vertical middle. */
public class Actor extends Sprite {
    /**
     * The default height in pixels. Aiming at the middle means 15 px up.
     */
    public int height = 30;
}
