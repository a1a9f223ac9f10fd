package app.game7;

/** Anything placed on the battle field. */
public class Entity {
    /**
     * Screen pixels; Target.place sets these together with the aim point.
     */
    public int x;
    public int y;
}
