package app.sprite2;

/** Animation events of the other types; EffectList makes the burst. */
public final class Spawner {
    public static void spawn(int type, int x, int y, int delay) {
        // The burst goes into EffectList at once, with the same position and type.
        EffectList.add(x, y, type);
    }
}
