package app2;

import java.util.Vector;

/**
 * A list and its state: its members and, for the main menu, the controller behind it. One list
 * is shown at a time, and selected is its cursor.
 */
public final class Menu {
    /**
     * Static, so every list shares one cursor; setItems sets it for each new list.
     */
    public static int selected;
    public Vector members = new Vector();
    public Controller controller;

    /** Keys 2/8 move the cursor round the list of count entries; true when 5 picks the entry. */
    public static boolean chosen(int count) {
        if (GameCanvas.keys[8]) {
            GameCanvas.keys[8] = false;
            // Wraps at the end: with count 5, selected 4 goes to 0. count must be above zero, as %
            // by zero throws.
            selected = (selected + 1) % count;
        } else if (GameCanvas.keys[2]) {
            GameCanvas.keys[2] = false;
            // Adding count before % keeps the result from going negative: selected 0 with count 5
            // gives 4.
            selected = (selected + count - 1) % count;
        } else if (GameCanvas.keys[5]) {
            GameCanvas.keys[5] = false;
            return true;
        }
        return false;
    }

    public void setItems(Vector items, int selected) {
        members = items;
        Menu.selected = selected;
        refresh(this);
    }

    /** Each item of the list gets a fresh copy of its record, found by item id. */
    public static void refresh(Menu menu) {
        for (int i = 0; i < menu.members.size(); i++) {
            if (menu.members.elementAt(i) instanceof Model) {
                Model model = (Model) menu.members.elementAt(i);
                ItemStat record = ItemStat.findByItemId(model.itemId);
                // An id with no record leaves item null; otherwise the model gets its own copy
                // rather than the record itself.
                model.item = record == null ? null : ItemStat.copyInto(record, new ItemStat());
            }
        }
    }
}
