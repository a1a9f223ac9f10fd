package game5;

/** Keeps the entered name on the page as the player's name. */
public final class NameHelper {
    /**
     * Replaces any earlier name. The menu title shows it when it is not empty.
     */
    public static void setName(ListState page, String name) {
        page.name = name;
    }
}
