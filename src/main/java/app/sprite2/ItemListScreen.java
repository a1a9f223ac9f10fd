/*
 * Builds its rows once from the held codes, keeping each found item's id as the row's handle;
 * reload resets the shared cursor to 0 and refreshes each row's copy by that id. Keys move the
 * cursor, and removal is handed to RemoveItemListener.
 */
package app.sprite2;

import javax.microedition.lcdui.Graphics;

/**
 * The items the player holds, found by code in the item table. Keys 2/8 move, the left soft key
 * removes the selected entry, the right one closes the list.
 */
public final class ItemListScreen extends Screen {
    public ListState state = new ListState();

    public ItemListScreen() {
        for (int i = 0; i < ItemRepository.owned.size(); i++) {
            // Codes without a table entry are skipped, so row positions need not match positions
            // in owned.
            ItemEntry item = ItemEntry.findByCode((short) ((Integer) ItemRepository.owned.elementAt(i)).intValue());
            if (item != null) {
                ListEntry entry = new ListEntry();
                entry.handle = item.id;
                state.items.addElement(entry);
            }
        }
        closeButton = new Button("\u0110\u00f3ng", new CloseScreenListener(this));
    }

    public final void reload() {
        state.activate();
        ListState.refreshList(state);
    }

    public final void processInput() {
        if (GameMain.keys[8]) {
            GameMain.keys[8] = false;
            // The cursor stops at both ends instead of wrapping; on an empty list it stays 0.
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
            // The bounds check keeps removal off an empty list, where index 0 is not below size 0.
            if (ListState.selectedIndex >= 0 && ListState.selectedIndex < state.items.size()) {
                new RemoveItemListener(this).perform();
            }
        }
        super.processInput();
    }

    public final void paint(Graphics g) {
        Draw.drawPanel(g, 0, 0, GameMain.width, GameMain.height);
        Fonts.titleFont.drawString(g, "V\u1eadt ph\u1ea9m", GameMain.centerX, 14, 2);
        for (int i = 0; i < state.items.size(); i++) {
            ItemEntry item = ((ListEntry) state.items.elementAt(i)).item;
            // Rows are 16 px from y 32, so row 2 starts at 64; a row whose record was not found is
            // highlighted but has no text.
            if (i == ListState.selectedIndex) {
                Draw.drawHighlight(g, 4, 32 + i * 16, GameMain.width - 8, 16);
            }
            if (item != null) {
                Fonts.smallFont.drawString(g, "#" + item.id + "  m\u00e3 " + item.code + "  x" + item.count, 8, 33 + i * 16, 0);
            }
        }
        Fonts.titleFont.drawString(g, "X\u00f3a", 4, GameMain.height - 18, 0);
        super.paint(g);
    }
}
