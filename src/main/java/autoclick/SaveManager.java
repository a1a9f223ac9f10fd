package autoclick;

/** Where the player's name is kept. */
public final class SaveManager {
    public static void saveName(Monster player, String name) {
        // The name is only set on the player object.
        player.name = name;
    }
}
