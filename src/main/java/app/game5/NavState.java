package app.game5;

import java.util.Vector;

/**
 * A list and its page state. One list is shown at a time, and selected is its cursor.
 */
public final class NavState {
    /**
     * Static, so one cursor serves every list; show resets it whenever another list takes over.
     */
    public static int selected;
    public static NavState active;
    public Vector items = new Vector();
    public int mode;
    public int step;
    public String name = "";

    public void show() {
        active = this;
        selected = 0;
    }

    /** Each item entry gets a fresh copy of its record. */
    public static void rebuild(NavState list) {
        for (int i = 0; i < list.items.size(); i++) {
            Sprite entry = (Sprite) list.items.elementAt(i);
            ItemRecord item = ItemRecord.findById((short) entry.itemId);
            entry.item = item == null ? null : ItemRecord.copyInto(item, new ItemRecord());
        }
    }
}
