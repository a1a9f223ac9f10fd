package autoclick;

/** The main menu's panel: the list of entries (MenuEntry). */
public final class Menu {
    /**
     * Holds the MenuEntry items that MenuScreen adds and reads by code.
     */
    public ListPanel panel = new ListPanel();
}
