package unnamed;

/** An entry of a menu screen: its label and its type (for items: 0 normal, 2 and 3 the other kinds). */
public final class MenuItem {
    public String label;
    public int type;

    /**
     * Main menu entries and ranking rows use type 1.
     */
    public MenuItem(String label, int type) {
        this.label = label;
        this.type = type;
    }
}
