package app.sprite;

import java.util.Vector;

/**
 * A list and its state. One list is active at a time, and selected is its cursor; the main
 * screen's state also keeps the player's name, mode and index.
 */
public final class ListState {
    /**
     * Static, so all lists share one cursor; activating any list resets it to 0.
     */
    public static int selected;
    public static ListState active;
    public Vector items = new Vector();
    public int mode;
    public int index;
    public String name = "";

    public void activate() {
        active = this;
        selected = 0;
    }

    /** Closes what the list had open: it is the active list again, the cursor on its first entry. */
    public void close() {
        activate();
    }

    /** Each item entry gets a fresh copy of its record. */
    public static void reload(ListState state) {
        for (int i = 0; i < state.items.size(); i++) {
            ListEntry entry = (ListEntry) state.items.elementAt(i);
            ItemInfo item = ItemInfo.findById((short) entry.recordId);
            // A missing record leaves the entry's item null.
            entry.item = item == null ? null : ItemInfo.copyInto(item, new ItemInfo());
        }
    }
}
