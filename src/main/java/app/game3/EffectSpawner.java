package app.game3;

/** Animation events of other types; ActionQueue makes the burst. */
public final class EffectSpawner {
    /**
     * delay is not used, so the burst starts at once.
     */
    public static void spawn(int type, int x, int y, int delay) {
        ActionQueue.addEffect(x, y, type);
    }
}
