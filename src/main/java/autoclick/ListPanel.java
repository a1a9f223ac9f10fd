package autoclick;

import java.util.Vector;

/** A list and where it starts. One list is open at a time, and selectedIndex is its cursor. */
public final class ListPanel {
    /**
     * Static, so every list shares this one cursor, and opening any list resets it.
     */
    public static int selectedIndex;
    public Vector items = new Vector();
    public int top;

    public void open() {
        selectedIndex = 0;
    }

    public void setItems(Vector items, int top) {
        this.items = items;
        this.top = top;
    }

    /** Each item entry gets a fresh copy of its record. */
    public static void sync(ListPanel list) {
        for (int i = 0; i < list.items.size(); i++) {
            ItemEntry entry = (ItemEntry) list.items.elementAt(i);
            ItemTemplate item = ItemTemplate.findById((short) entry.itemId);
            // A missing id leaves template null; a found one gets a copy, not the shared record.
            entry.template = item == null ? null : ItemTemplate.copyFrom(item, new ItemTemplate());
        }
    }
}
