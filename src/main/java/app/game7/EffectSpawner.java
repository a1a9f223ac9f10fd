package app.game7;

/** Animation triggers of other types; EffectList makes the burst. */
public final class EffectSpawner {
    public static void spawn(int type, int x, int y, int delay) {
        // The burst is added at once; delay is never read here.
        EffectList.add(x, y, type);
    }
}
