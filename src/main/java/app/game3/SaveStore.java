package app.game3;

/** Where the player's name is kept. */
public final class SaveStore {
    /**
     * Only sets the name on the profile, which the menu shows as its title.
     */
    public static void save(ListState profile, String name) {
        profile.name = name;
    }
}
