package app;

import java.util.Vector;

/**
 * A list and its state: the main screen's cursor, step, player name and navigator, or the
 * entries of the item list, whose cursor is selectedIndex.
 */
public final class ListState {
    /**
     * Shared by all lists, not kept per instance.
     */
    public static int selectedIndex;
    public Vector items = new Vector();
    public int selected;
    public int step;
    public String name = "";
    public Navigator navigator;

    /** Each entry gets a fresh copy of its item record. */
    public static void rebuild(ListState state) {
        for (int i = 0; i < state.items.size(); i++) {
            ItemListEntry entry = (ItemListEntry) state.items.elementAt(i);
            ItemRecord item = ItemRecord.findById((short) entry.itemId);
            // A copy, so changes to an entry never touch the table; an id no longer found gives
            // null.
            entry.item = item == null ? null : ItemRecord.copyInto(item, new ItemRecord());
        }
    }
}
