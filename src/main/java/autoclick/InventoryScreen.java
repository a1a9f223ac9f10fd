/*
 * Builds its list once from the held item codes. Each time it is shown, it refreshes each entry's
 * record copy and resets the cursor. Each tick handles at most one of the down, up and delete keys
 * before the base update. Rows are 16 px tall, starting at y = 32.
 */
package autoclick;

import javax.microedition.lcdui.Graphics;

/**
 * The items the player holds, found by code in the item table. Keys 2/8 move, the left soft key
 * removes the selected entry, the right one closes the list.
 */
public final class InventoryScreen extends Screen {
    public ListPanel inventory = new ListPanel();

    public InventoryScreen() {
        // Codes are read when the screen is built; a code with no matching item is skipped, so the
        // list can be shorter than the owned list.
        for (int i = 0; i < ItemRegistry.owned.size(); i++) {
            ItemTemplate item = ItemTemplate.findByKey((short) ((Integer) ItemRegistry.owned.elementAt(i)).intValue());
            if (item != null) {
                ItemEntry entry = new ItemEntry();
                entry.itemId = item.id;
                inventory.items.addElement(entry);
            }
        }
        softButton = new Button("\u0110\u00f3ng", new CloseScreenAction(this));
    }

    public final void onShow() {
        // The cursor goes back to the first row, then sync copies each entry's record by its id.
        inventory.open();
        ListPanel.sync(inventory);
    }

    public final void update() {
        if (Game.keys[8]) {
            Game.keys[8] = false;
            // Stops at the last row; on an empty list size - 1 is -1, so the cursor stays put.
            if (ListPanel.selectedIndex < inventory.items.size() - 1) {
                ListPanel.selectedIndex++;
            }
        } else if (Game.keys[2]) {
            Game.keys[2] = false;
            if (ListPanel.selectedIndex > 0) {
                ListPanel.selectedIndex--;
            }
        } else if (Game.keys[Game.SOFT_LEFT]) {
            Game.keys[Game.SOFT_LEFT] = false;
            // On an empty list the cursor is 0 but no row exists, so this check keeps delete from
            // running.
            if (ListPanel.selectedIndex >= 0 && ListPanel.selectedIndex < inventory.items.size()) {
                new DeleteItemAction(this).execute();
            }
        }
        super.update();
    }

    public final void paint(Graphics g) {
        DrawUtil.drawPanel(g, 0, 0, Game.screenWidth, Game.screenHeight);
        GameFont.titleFont.drawString(g, "V\u1eadt ph\u1ea9m", Game.centerX, 14, 2);
        for (int i = 0; i < inventory.items.size(); i++) {
            ItemTemplate item = ((ItemEntry) inventory.items.elementAt(i)).template;
            if (i == ListPanel.selectedIndex) {
                // Row i is highlighted at y = 32 + 16i, so row 2 is at 64; its text sits one pixel
                // lower.
                DrawUtil.drawSelection(g, 4, 32 + i * 16, Game.screenWidth - 8, 16);
            }
            // An entry whose record was not found still takes a row and can be selected, but shows
            // no text.
            if (item != null) {
                GameFont.textFont.drawString(g, "#" + item.id + "  m\u00e3 " + item.key + "  x" + item.quantity, 8, 33 + i * 16, 0);
            }
        }
        GameFont.font.drawString(g, "X\u00f3a", 4, Game.screenHeight - 18, 0);
        super.paint(g);
    }
}
