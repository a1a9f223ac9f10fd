package app.game5;

/** Where the player's name is kept. */
public final class ProfileStore {
    public static void setName(NavState nav, String name) {
        // Sets only the field on the given nav state.
        nav.name = name;
    }
}
