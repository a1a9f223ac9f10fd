/*
 * Entries are built once, in the constructor, from the owned item codes. onShow makes this list
 * active and copies each record into its entry. update moves the shared cursor ListState.selected
 * within bounds, and the left soft key runs RemoveEntryAction on this screen. paint draws the rows
 * 16 pixels apart.
 */
package app.sprite;

import javax.microedition.lcdui.Graphics;

/**
 * The items the player holds, found by code in the item table. Keys 2/8 move, the left soft key
 * removes the selected entry, the right one closes the list.
 */
public final class ItemListScreen extends Screen {
    public ListState content = new ListState();

    public ItemListScreen() {
        for (int i = 0; i < ItemRepository.owned.size(); i++) {
            // owned holds Integer codes. A code with no matching item is skipped, so there can be
            // fewer entries than owned codes.
            ItemInfo item = ItemInfo.findByCode((short) ((Integer) ItemRepository.owned.elementAt(i)).intValue());
            if (item != null) {
                ListEntry entry = new ListEntry();
                // Only the id is stored here; reload fills in the record copy when the screen is
                // shown.
                entry.recordId = item.id;
                content.items.addElement(entry);
            }
        }
        closeButton = backButton();
    }

    public final void onShow() {
        content.activate();
        ListState.reload(content);
    }

    public final void update() {
        if (GameCanvas.keys[8]) {
            GameCanvas.keys[8] = false;
            // The cursor stops at the last entry instead of wrapping. On an empty list, size - 1
            // is -1, so the cursor stays at 0.
            if (ListState.selected < content.items.size() - 1) {
                ListState.selected++;
            }
        } else if (GameCanvas.keys[2]) {
            GameCanvas.keys[2] = false;
            if (ListState.selected > 0) {
                ListState.selected--;
            }
        } else if (GameCanvas.keys[GameCanvas.SOFT_LEFT]) {
            GameCanvas.keys[GameCanvas.SOFT_LEFT] = false;
            // On an empty list the cursor 0 is not below size 0, so nothing is removed.
            if (ListState.selected >= 0 && ListState.selected < content.items.size()) {
                new RemoveEntryAction(this).onConfirm();
            }
        }
        // Runs after the list keys so the right soft key or a close tap still closes the screen.
        super.update();
    }

    public final void paint(Graphics g) {
        MathUtil.drawBorder(g, 0, 0, GameCanvas.width, GameCanvas.height);
        Fonts.font.drawText(g, "V\u1eadt ph\u1ea9m", GameCanvas.centerX, 14, 2);
        for (int i = 0; i < content.items.size(); i++) {
            ItemInfo item = ((ListEntry) content.items.elementAt(i)).item;
            if (i == ListState.selected) {
                // Row i starts at y 34 + 16 * i, so row 2 is at 66; its text is drawn 1 pixel
                // lower.
                MathUtil.drawHighlight(g, 4, 34 + i * 16, GameCanvas.width - 8, 16);
            }
            // An entry whose record was not found on reload has a null item and draws only its
            // highlight.
            if (item != null) {
                Fonts.textFont.drawText(g, "#" + item.id + "  m\u00e3 " + item.code + "  x" + item.count, 8, 35 + i * 16, 0);
            }
        }
        // This label marks the left soft key; super.paint draws the close label at the bottom
        // right.
        Fonts.font.drawText(g, "X\u00f3a", 4, GameCanvas.height - 18, 0);
        super.paint(g);
    }
}
