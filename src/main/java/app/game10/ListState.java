package app.game10;

import java.util.Vector;

/**
 * A list and its page state. One list is shown at a time, and selected is its cursor.
 */
public final class ListState {
    /**
     * Shared by every list, so the cursor means something only for the active list.
     */
    public static int selected;
    public static ListState active;
    public Vector items = new Vector();
    public int mode;
    public int page;
    public String name = "";

    /** Goes back to this list: it becomes the one shown, from its first entry. */
    public void pop() {
        active = this;
        selected = 0;
    }

    /** Each item row takes the current values of its record, found by id in the item table. */
    public static void refresh(ListState list) {
        for (int i = 0; i < list.items.size(); i++) {
            ItemData row = (ItemData) list.items.elementAt(i);
            // A row whose id has no record keeps its old values.
            ItemData record = ItemData.findById(row.typeId);
            if (record != null) {
                ItemData.copyInto(record, row);
            }
        }
    }
}
