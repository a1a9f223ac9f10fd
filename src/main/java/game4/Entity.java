package game4;

/** Anything placed on the battle field. */
public class Entity {
    /**
     * Positions are shorts, so they must fit in -32768..32767.
     */
    public short x;
    public short y;
}
