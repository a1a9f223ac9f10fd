package game;

import java.util.Vector;

/**
 * A list and its page state. One list is active at a time, and selected is its cursor.
 */
public final class ListState {
    /**
     * Static: one cursor is shared by all lists, and activate resets it to 0.
     */
    public static int selected;
    public static ListState active;
    public Vector items = new Vector();
    public int mode;
    public int page;
    public String name = "";

    public void activate() {
        active = this;
        selected = 0;
    }

    /** Each item entry gets a fresh copy of its record. */
    public static void refresh(ListState state) {
        for (int i = 0; i < state.items.size(); i++) {
            ItemEntry entry = (ItemEntry) state.items.elementAt(i);
            ItemDef item = ItemDef.findById((short) entry.itemId);
            // An id with no record leaves the entry's item null.
            entry.item = item == null ? null : ItemDef.copyInto(item, new ItemDef());
        }
    }
}
