package game.core2;

/** Anything placed on the battle field. */
public class Entity {
    /**
     * short coordinates: wider values wrap when they are cast in.
     */
    public short x;
    public short y;
}
