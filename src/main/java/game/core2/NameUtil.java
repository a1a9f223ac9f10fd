package game.core2;

/** The player's name is the menu's title. */
public final class NameUtil {
    public static void apply(Panel menu, String name) {
        // The main screen paints any non-empty title in place of "Menu".
        menu.setTitle(name);
    }
}
