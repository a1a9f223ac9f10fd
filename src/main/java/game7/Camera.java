package game7;

/** The top left corner of the battle field on screen; the field here does not scroll. */
public final class Camera {
    /**
     * Stays 0 unless set, since the field does not scroll.
     */
    public static int x;
    public static int y;
}
