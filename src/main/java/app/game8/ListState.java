package app.game8;

import java.util.Vector;

/** A list, the panel it is shown in, and the item list's cursor (selected). */
public final class ListState {
    /**
     * Static: one cursor shared by all lists. The main menu uses panel.index instead.
     */
    public static int selected;
    public Vector entries = new Vector();
    public Panel panel = new Panel();

    /** Each item entry gets a fresh copy of its record. */
    public static void reload(ListState list) {
        for (int i = 0; i < list.entries.size(); i++) {
            Actor entry = (Actor) list.entries.elementAt(i);
            ItemRecord item = ItemRecord.findById((short) entry.serverId);
            // An id with no record leaves the entry's item null, and renderers skip it.
            entry.item = item == null ? null : ItemRecord.copyInto(item, new ItemRecord());
        }
    }
}
