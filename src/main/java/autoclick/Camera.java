package autoclick;

/** The view's top-left corner on the battle field; the field fits the screen, so it stays at 0, 0. */
public final class Camera {
    /**
     * Static, so every view shares the one position.
     */
    public static int x;
    public static int y;
}
