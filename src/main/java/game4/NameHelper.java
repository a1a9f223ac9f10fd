package game4;

/** Where the player's name is kept. */
public final class NameHelper {
    /**
     * MainScreen.render shows this name as its title once it is non-empty.
     */
    public static void setName(ListState entry, String name) {
        entry.name = name;
    }
}
