package app;

/** Animation triggers of other types; Fx makes the burst. */
public final class EffectSpawner {
    /**
     * Delay is ignored; only the parity of type reaches the burst.
     */
    public static void spawn(int type, int x, int y, int delay) {
        Fx.spawn(x, y, type);
    }
}
