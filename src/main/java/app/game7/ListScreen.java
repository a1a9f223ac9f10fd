/*
 * Builds its rows once, from the held item codes, when the screen is constructed. Each time the
 * screen opens, it becomes the active list with its cursor at 0, and every row gets a fresh copy
 * of its record. The cursor is ListController's shared selectedIndex, so it works only while this
 * list is the active one.
 */
package app.game7;

import javax.microedition.lcdui.Graphics;

/**
 * The items the player holds, found by code in the item table. Keys 2/8 move, the left soft key
 * removes the selected entry, the right one closes the list.
 */
public final class ListScreen extends Screen {
    public ListController list = new ListController();

    public ListScreen() {
        for (int i = 0; i < ItemTable.owned.size(); i++) {
            // A held code with no matching record in the item table gets no row.
            ItemRecord item = ItemRecord.findByKey((short) ((Integer) ItemTable.owned.elementAt(i)).intValue());
            if (item != null) {
                ListEntry entry = new ListEntry();
                entry.id = item.id;
                list.rows.addElement(entry);
            }
        }
        closeButton = new Button("\u0110\u00f3ng", new LeaveScreenAction(this));
    }

    public final void onOpen() {
        list.show();
        ListController.rebuild(list);
    }

    public final void update() {
        // Only one key is handled per tick, with down taking priority over up and up over remove.
        if (GameMain.keys[8]) {
            GameMain.keys[8] = false;
            // The cursor stops at either end and does not wrap.
            if (ListController.selectedIndex < list.rows.size() - 1) {
                ListController.selectedIndex++;
            }
        } else if (GameMain.keys[2]) {
            GameMain.keys[2] = false;
            if (ListController.selectedIndex > 0) {
                ListController.selectedIndex--;
            }
        } else if (GameMain.keys[GameMain.SOFT_LEFT]) {
            GameMain.keys[GameMain.SOFT_LEFT] = false;
            // This range check stops remove from running on an empty list, where the cursor is
            // still 0.
            if (ListController.selectedIndex >= 0 && ListController.selectedIndex < list.rows.size()) {
                new RemoveItemAction(this).run();
            }
        }
        super.update();
    }

    public final void drawScreen(Graphics g) {
        DrawUtil.drawPanel(g, 0, 0, GameMain.width, GameMain.height);
        Fonts.font.drawString(g, "V\u1eadt ph\u1ea9m", GameMain.centerX, 4, 2);
        for (int i = 0; i < list.rows.size(); i++) {
            ItemRecord item = ((ListEntry) list.rows.elementAt(i)).record;
            if (i == ListController.selectedIndex) {
                // Rows are 16 px tall from y 24, so row 2 starts at 56, and its text is drawn 1 px
                // lower, at 57. The highlight is drawn even for a row whose record was not found.
                DrawUtil.drawHighlight(g, 4, 24 + i * 16, GameMain.width - 8, 16);
            }
            if (item != null) {
                Fonts.smallFont.drawString(g, "#" + item.id + "  m\u00e3 " + item.key + "  x" + item.count, 8, 25 + i * 16, 0);
            }
        }
        Fonts.font.drawString(g, "X\u00f3a", 4, GameMain.height - 18, 0);
        super.drawScreen(g);
    }
}
