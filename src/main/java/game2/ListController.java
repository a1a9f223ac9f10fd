package game2;

import java.util.Vector;

/**
 * A list of entries with one shared cursor (the shown list owns it), and the page state that
 * the main menu keeps (from, to and the saved name).
 */
public final class ListController {
    /**
     * Shared by every list, so screens reset it in reload.
     */
    public static int selectedIndex;
    public Vector items = new Vector();
    public int from;
    public int to;
    public String name = "";

    /** Each entry gets a fresh copy of its record, looked up by id. */
    public static void refresh(ListController controller) {
        for (int i = 0; i < controller.items.size(); i++) {
            ListItem entry = (ListItem) controller.items.elementAt(i);
            ItemDef record = ItemDef.findById((short) entry.recordId);
            // A copy, so edits to an entry leave the table alone. An id that is not found leaves
            // record null.
            entry.record = record == null ? null : ItemDef.copyInto(record, new ItemDef());
        }
    }
}
