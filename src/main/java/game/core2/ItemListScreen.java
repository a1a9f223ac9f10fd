/*
 * Builds its rows once, when constructed. For each held code it looks up the item record and keeps
 * that record's id, and it skips codes that have no record. Entering the screen resets the shared
 * cursor and gives each row a fresh copy of its record. Paint draws a row's copy, or only the
 * highlight when no record was found.
 */
package game.core2;

import javax.microedition.lcdui.Graphics;

/**
 * The items the player holds, found by code in the item table. Keys 2/8 move, the left soft key
 * removes the selected entry.
 */
public final class ItemListScreen extends Screen {
    public ListState list = new ListState();

    public ItemListScreen() {
        for (int i = 0; i < ItemRepository.owned.size(); i++) {
            ItemRecord rec = ItemRecord.findByCategoryId((short) ((Integer) ItemRepository.owned.elementAt(i)).intValue());
            if (rec != null) {
                ListEntry entry = new ListEntry();
                entry.key = rec.itemId;
                list.entries.addElement(entry);
            }
        }
    }

    public final void enter() {
        ListState.selected = 0;
        ListState.refresh(list);
    }

    public final void update() {
        if (GameMain.keys[8]) {
            GameMain.keys[8] = false;
            // The cursor stops at the ends instead of wrapping, and with no rows it stays at 0.
            if (ListState.selected < list.entries.size() - 1) {
                ListState.selected++;
            }
        } else if (GameMain.keys[2]) {
            GameMain.keys[2] = false;
            if (ListState.selected > 0) {
                ListState.selected--;
            }
        } else if (GameMain.keys[GameMain.SOFT_LEFT]) {
            GameMain.keys[GameMain.SOFT_LEFT] = false;
            // With no rows the cursor is 0 but outside the list, so nothing is removed.
            if (ListState.selected >= 0 && ListState.selected < list.entries.size()) {
                new DeleteItemAction(this).perform();
            }
        }
        super.update();
    }

    public final void paint(Graphics g) {
        Draw.drawPanel(g, 0, 0, GameMain.screenWidth, GameMain.screenHeight);
        Assets.font.drawString(g, "V\u1eadt ph\u1ea9m", GameMain.centerX, 4, 2);
        for (int i = 0; i < list.entries.size(); i++) {
            ItemRecord rec = ((ListEntry) list.entries.elementAt(i)).record;
            if (i == ListState.selected) {
                Draw.drawHighlight(g, 4, 24 + i * 16, GameMain.screenWidth - 8, 16);
            }
            if (rec != null) {
                // Rows are 16 pixels apart starting at y 24, and the text sits one pixel below its
                // highlight.
                Assets.textFont.drawString(g, "#" + rec.itemId + "  m\u00e3 " + rec.categoryId + "  x" + rec.count, 8, 25 + i * 16, 0);
            }
        }
        Assets.font.drawString(g, "X\u00f3a", 4, GameMain.screenHeight - 18, 0);
        super.paint(g);
    }
}
