package game5;

/** Shows the entered name on the page: it is kept as the player's name. */
public final class Navigator {
    public static void show(ListState page, String name) {
        page.name = name;
    }
}
