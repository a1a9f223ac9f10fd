package game6;

import java.util.Vector;

/**
 * A list and its state. The shown list owns the one cursor, selectedIndex; the main menu's state
 * also keeps the player's name and page (index, subIndex).
 */
public final class ListState {
    public static int selectedIndex;
    public Vector children = new Vector();
    public int index;
    public int subIndex;
    public String name = "";

    /** Each item entry gets a fresh copy of its record, looked up by id. */
    public static void refresh(ListState state) {
        for (int i = 0; i < state.children.size(); i++) {
            Fighter entry = (Fighter) state.children.elementAt(i);
            ItemRecord record = ItemRecord.findById((short) entry.recordId);
            // Each entry gets its own copy, so changes to it leave the table untouched. An id not
            // found gives null.
            entry.record = record == null ? null : ItemRecord.copyInto(record, new ItemRecord());
        }
    }
}
