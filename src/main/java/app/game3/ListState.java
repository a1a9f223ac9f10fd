package app.game3;

import java.util.Vector;

/** A list and its page state. One list is shown at a time, and selected is its cursor. */
public final class ListState {
    /**
     * One cursor for every list. Each screen resets it when shown.
     */
    public static int selected;
    public Vector items = new Vector();
    public int page;
    public String name = "";

    /** Each item entry gets a fresh copy of its record. */
    public static void refresh(ListState list) {
        // Every element must be an InventoryEntry. Ids are narrowed to short for the lookup.
        for (int i = 0; i < list.items.size(); i++) {
            InventoryEntry entry = (InventoryEntry) list.items.elementAt(i);
            ItemEntry item = ItemEntry.findById((short) entry.itemId);
            entry.item = item == null ? null : ItemEntry.copyInto(item, new ItemEntry());
        }
    }
}
