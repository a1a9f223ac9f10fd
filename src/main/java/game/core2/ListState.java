package game.core2;

import java.util.Vector;

/** A list's entries; selected is the cursor of the list on screen. */
public final class ListState {
    /**
     * Static, so every list shares one cursor.
     */
    public static int selected;
    public Vector entries = new Vector();

    /** Each entry gets a fresh copy of its record. */
    public static void refresh(ListState list) {
        for (int i = 0; i < list.entries.size(); i++) {
            ListEntry entry = (ListEntry) list.entries.elementAt(i);
            ItemRecord rec = ItemRecord.findByItemId((short) entry.key);
            // The key is narrowed to short for the lookup. An item that is not found leaves the
            // record null.
            entry.record = rec == null ? null : ItemRecord.copyInto(rec, new ItemRecord());
        }
    }
}
