package game4;

import java.util.Vector;

/** A list and its state. One list is shown at a time, and selectedIndex is its cursor. */
public final class ListState {
    /**
     * Static: showing another list moves this cursor too.
     */
    public static int selectedIndex;
    public Vector items = new Vector();
    public int index;
    public int state;
    public String name = "";

    /** Each item entry gets a fresh copy of its record. */
    public static void refresh(ListState list) {
        for (int i = 0; i < list.items.size(); i++) {
            Fighter entry = (Fighter) list.items.elementAt(i);
            RecordEntry record = RecordEntry.findById((short) entry.id);
            // An id with no record leaves item null, and render skips null items.
            entry.item = record == null ? null : RecordEntry.copyInto(record, new RecordEntry());
        }
    }
}
