package game5;

import java.util.Vector;

/**
 * A list and its page state. One list is active at a time, and selectedIndex is its cursor; the
 * main screen's page keeps its own cursor, index, and the player's name and mode.
 */
public final class ListState {
    /**
     * Static: one cursor shared by every list. Each show resets it to 0.
     */
    public static int selectedIndex;
    public static ListState active;
    public Vector entries = new Vector();
    public int mode;
    public int index;
    public String name = "";

    /** Shows the list again: it is the active list, the cursor on its first entry. */
    public void show() {
        active = this;
        selectedIndex = 0;
        index = 0;
    }

    /** Each item entry gets a fresh copy of its record. */
    public static void reload(ListState state) {
        // An id that findById does not find leaves the entry with a null item.
        for (int i = 0; i < state.entries.size(); i++) {
            Fighter entry = (Fighter) state.entries.elementAt(i);
            ItemDef item = ItemDef.findById((short) entry.entryId);
            entry.item = item == null ? null : ItemDef.copyInto(item, new ItemDef());
        }
    }
}
