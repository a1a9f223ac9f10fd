package app2;

/** The view onto the battle field: its corner, and a shake that counts down each tick. */
public final class Camera {
    /**
     * x and y are static and shared by every camera. Only the shake belongs to one instance.
     */
    public static int x;
    public static int y;
    public int shakeTimer;
}
