package app.game9;

/** Where the player's name is kept. */
public final class SaveManager {
    public static void save(Navigator state, String name) {
        // Held only in memory on the given state. Nothing is written out.
        state.name = name;
    }
}
