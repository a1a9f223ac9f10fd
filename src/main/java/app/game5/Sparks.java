package app.game5;

/** Animation triggers of other types; EffectList makes the burst. */
public final class Sparks {
    /**
     * The burst is added at once; delay is never read here.
     */
    public static void spawn(int type, int x, int y, int delay) {
        EffectList.add(x, y, type);
    }
}
