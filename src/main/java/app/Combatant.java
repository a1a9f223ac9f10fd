package app;

/** A body on the battle field; missiles aim at its vertical middle. */
public class Combatant {
    public int x;
    public int y;
    /**
     * Every body starts 30 high until set otherwise.
     */
    public int height = 30;
}
