package game7;

import java.util.Vector;

/**
 * A list and what it shows: its rows, and for the save list the slots and the name store.
 * selected is the cursor of the list on screen (one at a time).
 */
public final class ListController {
    /**
     * This is static, so all lists share one cursor, and opening another list moves it.
     */
    public static int selected;
    public Vector items = new Vector();
    public Vector slots = new Vector();
    public SaveStore store = new SaveStore();

    public void reopen() {
        selected = 0;
    }

    public void setItems(Vector items, int selected) {
        // Keeps the caller's vector rather than a copy, so later changes to that vector show in
        // the list.
        this.items = items;
        ListController.selected = selected;
    }

    /** The rows again from the save slots. */
    public static void rebuild(ListController state) {
        // A new vector, so a vector handed over earlier through setItems is left as it was.
        state.items = new Vector();
        for (int i = 0; i < state.slots.size(); i++) {
            SaveSlot slot = (SaveSlot) state.slots.elementAt(i);
            state.items.addElement("#" + slot.slotId + "  " + slot.name);
        }
    }
}
