package app.sprite;

/** Anything placed on the battle field. */
public class Positioned {
    /**
     * Short coordinates: values past 32767 wrap when cast.
     */
    public short x;
    public short y;
}
