package game2;

/** Where the player's name is kept. */
public final class SaveManager {
    /**
     * Only sets the name field on nav; nothing else is written here.
     */
    public static void save(ListController nav, String name) {
        nav.name = name;
    }
}
