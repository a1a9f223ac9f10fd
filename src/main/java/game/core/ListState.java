package game.core;

import java.util.Vector;

/**
 * A list and its state: the main menu's cursor (index), phase and player name, or the entries of
 * the item list, whose cursor is selectedIndex.
 */
public final class ListState {
    /**
     * Static, so it is shared by every ListState instead of belonging to one list.
     */
    public static int selectedIndex;
    public Vector items = new Vector();
    public int index;
    public int phase;
    public String name = "";

    /** Each entry gets a fresh copy of its item record. */
    public static void rebuild(ListState state) {
        for (int i = 0; i < state.items.size(); i++) {
            ItemEntry entry = (ItemEntry) state.items.elementAt(i);
            ItemRecord item = ItemRecord.findById((short) entry.itemId);
            // A new record is filled from the one found; an unknown id leaves the entry's record
            // null.
            entry.item = item == null ? null : ItemRecord.copyInto(item, new ItemRecord());
        }
    }
}
