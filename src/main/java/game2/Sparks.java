package game2;

/** Animation triggers of other types; Effects makes the burst. */
public final class Sparks {
    /**
     * Effects.spawn takes the position first and the type last; delay is not passed on.
     */
    public static void spawn(int type, int x, int y, int delay) {
        Effects.spawn(x, y, type);
    }
}
