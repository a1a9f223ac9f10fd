/*
 * Lists the items the player holds as selectable 16-pixel rows. The constructor keeps the owned
 * codes found in the item table and stores only their ids. enter then fills each entry with a copy
 * of its record. The cursor is the static ListState.selectedIndex, so any ListState shares it.
 */
package app;

import javax.microedition.lcdui.Graphics;

/**
 * The items the player holds, found by code in the item table. Keys 2/8 move, the left soft key
 * removes the selected entry, the right one closes the list.
 */
public final class ItemListScreen extends Scene {
    public ListState state = new ListState();

    public ItemListScreen() {
        for (int i = 0; i < ItemRepository.owned.size(); i++) {
            // Each owned code is cut to a short before the lookup. A code that is not in the table
            // gets no row.
            ItemRecord item = ItemRecord.findByCode((short) ((Integer) ItemRepository.owned.elementAt(i)).intValue());
            if (item != null) {
                ItemListEntry entry = new ItemListEntry();
                entry.itemId = item.id;
                state.items.addElement(entry);
            }
        }
        closeButton = new Command("\u0110\u00f3ng", new CloseListener(this));
    }

    public final void enter() {
        // The cursor goes back to 0 each time the screen is entered, because the static index may
        // still hold another list's value.
        ListState.selectedIndex = 0;
        ListState.rebuild(state);
    }

    public final void update() {
        if (GameMain.keys[8]) {
            GameMain.keys[8] = false;
            // The cursor stops at the last row and does not wrap. On an empty list, size - 1 is
            // -1, so it stays at 0.
            if (ListState.selectedIndex < state.items.size() - 1) {
                ListState.selectedIndex++;
            }
        } else if (GameMain.keys[2]) {
            GameMain.keys[2] = false;
            if (ListState.selectedIndex > 0) {
                ListState.selectedIndex--;
            }
        } else if (GameMain.keys[GameMain.SOFT_LEFT]) {
            GameMain.keys[GameMain.SOFT_LEFT] = false;
            // The bounds check means that on an empty list, where index 0 is not below size 0,
            // nothing is removed.
            if (ListState.selectedIndex >= 0 && ListState.selectedIndex < state.items.size()) {
                new RemoveItemAction(this).perform();
            }
        }
        super.update();
    }

    public final void paint(Graphics g) {
        GfxUtil.drawPanel(g, 0, 0, GameMain.width, GameMain.height);
        TextDrawer.font.draw(g, "V\u1eadt ph\u1ea9m", Display.centerX, 14, 2);
        for (int i = 0; i < state.items.size(); i++) {
            ItemRecord item = ((ItemListEntry) state.items.elementAt(i)).item;
            if (i == ListState.selectedIndex) {
                // Rows start at y 34. The text sits one pixel lower, at 35, inside the highlight.
                GfxUtil.fillRect(g, 4, 34 + i * 16, GameMain.width - 8, 16);
            }
            if (item != null) {
                TextDrawer.wrapper.draw(g, "#" + item.id + "  m\u00e3 " + item.code + "  x" + item.count, 8, 35 + i * 16, 0);
            }
        }
        // Draws the remove label at the same place that BaseScreen uses for an Ok label, because
        // this screen sets no okButton.
        TextDrawer.font.draw(g, "X\u00f3a", 4, GameMain.height - 18, 0);
        super.paint(g);
    }
}
