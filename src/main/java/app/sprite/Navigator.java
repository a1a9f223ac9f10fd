package app.sprite;

/** Opens the entered name on the owner's state: it is kept as the player's name. */
public final class Navigator {
    public static void open(ListState state, String name) {
        state.name = name;
    }
}
