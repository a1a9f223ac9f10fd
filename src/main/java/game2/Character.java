package game2;

/** A body on the battle field; missiles aim at its vertical middle. */
public class Character extends Target {
    /**
     * Missiles aim at half of this, which is 15 by default.
     */
    public int height = 30;
}
