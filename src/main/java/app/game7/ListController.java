package app.game7;

import java.util.Vector;

/** A list of rows. One list is shown at a time, and selectedIndex is its cursor. */
public final class ListController {
    public static int selectedIndex;
    public static ListController active;
    public Vector rows = new Vector();

    public void show() {
        active = this;
        // Showing a list moves the shared cursor back to the top.
        selectedIndex = 0;
    }

    /** Each item entry gets a fresh copy of its record. */
    public static void rebuild(ListController list) {
        for (int i = 0; i < list.rows.size(); i++) {
            ListEntry entry = (ListEntry) list.rows.elementAt(i);
            ItemRecord record = ItemRecord.findById((short) entry.id);
            // An id missing from the table leaves the entry's record null.
            entry.record = record == null ? null : ItemRecord.copyInto(record, new ItemRecord());
        }
    }
}
