package app.sprite2;

import java.util.Vector;

/** A list; one list is active at a time, and selectedIndex is its cursor. */
public final class ListState {
    public static int selectedIndex;
    public static ListState active;
    public Vector items = new Vector();

    public void activate() {
        active = this;
        selectedIndex = 0;
    }

    /** Each item entry gets a fresh copy of its record. */
    public static void refreshList(ListState state) {
        for (int i = 0; i < state.items.size(); i++) {
            ListEntry entry = (ListEntry) state.items.elementAt(i);
            ItemEntry item = ItemEntry.findById((short) entry.handle);
            entry.item = item == null ? null : ItemEntry.copyFrom(item, new ItemEntry());
        }
    }
}
