package app.game9;

import java.util.Vector;

/**
 * A list and its state; selected is the cursor of the list on screen. The main screen keeps the
 * player's name, index and mode in one.
 */
public final class Navigator {
    /**
     * Static, so every screen shares one cursor. Each screen resets it on entry.
     */
    public static int selected;
    public Vector items = new Vector();
    public int index;
    public int mode;
    public String name = "";

    /** Each item entry gets a fresh copy of its record. */
    public static void refresh(Navigator holder) {
        for (int i = 0; i < holder.items.size(); i++) {
            ListedItem item = (ListedItem) holder.items.elementAt(i);
            LookupEntry entry = LookupEntry.findById((short) item.itemId);
            // A copy, so changes to the listed entry never reach the table. A missing id gives
            // null.
            item.entry = entry == null ? null : LookupEntry.copyInto(entry, new LookupEntry());
        }
    }
}
