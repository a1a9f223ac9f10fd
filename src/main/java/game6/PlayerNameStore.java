package game6;

/** Where the player's name is kept. */
public final class PlayerNameStore {
    /**
     * Only sets the field on the given state; nothing is sent to the server here.
     */
    public static void save(ListState state, String name) {
        state.name = name;
    }
}
