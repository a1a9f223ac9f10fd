package app.game9;

/** Anything placed on the battle field. */
public class Actor {
    /**
     * Shorts, so coordinates range from -32768 to 32767.
     */
    public short x;
    public short y;
}
