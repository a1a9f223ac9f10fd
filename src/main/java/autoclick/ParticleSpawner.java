package autoclick;

/** Animation triggers of other types; EffectManager makes the burst. */
public final class ParticleSpawner {
    public static void spawn(int type, int x, int y, int delay) {
        // The burst appears at once; EffectManager takes the type last.
        EffectManager.spawn(x, y, type);
    }
}
