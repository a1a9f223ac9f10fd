package app.game8;

/** The main screen's page state and the player's name. */
public final class Navigator {
    public int index;
    public int page;
    /**
     * Starts empty, so the main screen shows "Menu" until a name is set.
     */
    public String value = "";

    public static void setValue(Navigator navigator, String value) {
        navigator.value = value;
    }
}
