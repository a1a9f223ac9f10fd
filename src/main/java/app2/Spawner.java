package app2;

/** Animation triggers of other types; EffectList makes the burst. */
public final class Spawner {
    public static void spawn(int type, int x, int y, int delay) {
        // delay is not used, and the order changes: EffectList takes x and y first, then type.
        EffectList.spawn(x, y, type);
    }
}
