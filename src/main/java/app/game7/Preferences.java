package app.game7;

/** The player's name and where the menu stands (page and tab). */
public final class Preferences {
    /**
     * An empty name means none has been set, and the menu title then shows "Menu".
     */
    public String name = "";
    public int page;
    public int tab;

    /**
     * The text is stored exactly as given.
     */
    public static void setName(Preferences preferences, String text) {
        preferences.name = text;
    }
}
