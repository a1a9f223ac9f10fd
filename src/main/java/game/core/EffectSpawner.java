package game.core;

/** Animation triggers of other types; FxPlayer makes the burst. */
public final class EffectSpawner {
    /**
     * delay is ignored: the burst starts at once.
     */
    public static void spawn(int type, int x, int y, int delay) {
        FxPlayer.play(x, y, type);
    }
}
