package app.game8;

/** Animation triggers of other types; FxSpawner makes the burst. */
public final class Spawner {
    public static void spawn(int type, int x, int y, int delay) {
        // The arguments pass as x, y, then type; delay is not passed on.
        FxSpawner.spawn(x, y, type);
    }
}
