/*
 * Builds its rows once, when it is made. Each owned code that matches an item gets a row holding
 * that item's id, and codes with no match are dropped. onShow then fills each row with a fresh
 * copy of its item, so the list shows the records as they are when it appears.
 */
package app.game3;

import javax.microedition.lcdui.Graphics;

/**
 * The items the player holds, found by code in the item table. Keys 2/8 move, the left soft key
 * removes the selected entry, the right one closes the list.
 */
public final class InventoryScreen extends Screen {
    public ListState list = new ListState();

    public InventoryScreen() {
        for (int i = 0; i < ItemRegistry.owned.size(); i++) {
            ItemEntry item = ItemEntry.findByCode((short) ((Integer) ItemRegistry.owned.elementAt(i)).intValue());
            if (item != null) {
                InventoryEntry entry = new InventoryEntry();
                entry.itemId = item.id;
                list.items.addElement(entry);
            }
        }
        softKey = new MenuItem("\u0110\u00f3ng", new BackToMenuAction(this));
    }

    public final void onShow() {
        // The cursor is static and shared by every list, so it is reset here.
        ListState.selected = 0;
        ListState.refresh(list);
    }

    public final void update() {
        if (GameCanvas.keyDown[8]) {
            GameCanvas.keyDown[8] = false;
            // Only one key is handled per tick, and the cursor stops at both ends rather than
            // wrapping.
            if (ListState.selected < list.items.size() - 1) {
                ListState.selected++;
            }
        } else if (GameCanvas.keyDown[2]) {
            GameCanvas.keyDown[2] = false;
            if (ListState.selected > 0) {
                ListState.selected--;
            }
        } else if (GameCanvas.keyDown[GameCanvas.SOFT_LEFT]) {
            GameCanvas.keyDown[GameCanvas.SOFT_LEFT] = false;
            // An empty list has no selected entry, so removal is skipped.
            if (ListState.selected >= 0 && ListState.selected < list.items.size()) {
                new RemoveItemAction(this).onConfirm();
            }
        }
        super.update();
    }

    public final void paint(Graphics g) {
        DrawUtil.drawPanel(g, 0, 0, GameCanvas.width, GameCanvas.height);
        Fonts.titleFont.drawString(g, "V\u1eadt ph\u1ea9m", GameCanvas.centerX, 4, 2);
        for (int i = 0; i < list.items.size(); i++) {
            ItemEntry item = ((InventoryEntry) list.items.elementAt(i)).item;
            if (i == ListState.selected) {
                // Rows are 16 pixels tall from y 24, so row 2 is highlighted at y 56 and its text
                // is drawn at 57.
                DrawUtil.drawHighlight(g, 4, 24 + i * 16, GameCanvas.width - 8, 16);
            }
            // A row whose id no longer matches an item holds a null copy and shows only its
            // highlight.
            if (item != null) {
                Fonts.textFont.drawString(g, "#" + item.id + "  m\u00e3 " + item.code + "  x" + item.count, 8, 25 + i * 16, 0);
            }
        }
        Fonts.font.drawString(g, "X\u00f3a", 4, GameCanvas.height - 18, 0);
        super.paint(g);
    }
}
