package game;

/** Animation triggers of other types; EffectFactory makes the burst. */
public final class EffectSpawner {
    public static void spawn(int type, int x, int y, int delay) {
        // delay is ignored, so the burst appears at once.
        EffectFactory.spawn(x, y, type);
    }
}
