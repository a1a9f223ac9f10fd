package game4;

/** Animation triggers of other types; EffectList makes the burst. */
public final class EffectFactory {
    public static void create(int type, int x, int y, int delay) {
        // EffectList.add takes the position first and the type last; delay is not passed on.
        EffectList.add(x, y, type);
    }
}
