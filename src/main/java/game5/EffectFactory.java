package game5;

/** Animation triggers of the other types; EffectList makes the burst. */
public final class EffectFactory {
    /**
     * delay is not used, so the burst starts at once.
     */
    public static void spawn(int type, int x, int y, int delay) {
        EffectList.add(x, y, type);
    }
}
