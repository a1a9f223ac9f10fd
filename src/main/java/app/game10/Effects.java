package app.game10;

/** Animation triggers of the other types; EffectList makes the burst. */
public final class Effects {
    public static void spawn(int type, int x, int y, int delay) {
        EffectList.spawn(x, y, type);
    }
}
