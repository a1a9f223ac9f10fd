package app.sprite;

/** Animation triggers of other types; EffectUtil makes the burst. */
public final class EffectSpawner {
    public static void spawn(int type, int x, int y, int delay) {
        // The burst appears at once at x, y.
        EffectUtil.spawnEffect(x, y, type);
    }
}
