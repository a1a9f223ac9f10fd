package app.sprite;

/** Saves the entered name on the owner's state: it is kept as the player's name. */
public final class NameStore {
    public static void save(ListState state, String name) {
        // Overwrites any earlier name; a null name is stored as given.
        state.name = name;
    }
}
