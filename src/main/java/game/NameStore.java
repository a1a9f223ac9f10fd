package game;

/** Where the player's name is kept. */
public final class NameStore {
    public static void setName(ListState state, String name) {
        // MainScreen draws state.name as its title.
        state.name = name;
    }
}
