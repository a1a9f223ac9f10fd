/*
 * Lists the items the player holds by looking each owned code up in the item table, then lets keys
 * 2 and 8 move the selection and the left soft key remove the selected entry through a remove
 * command. It draws the rows with a highlight bar. The selection index is static on Navigator and
 * shared with it, so onEnter resets it to 0 each time the screen is shown.
 */
package app.game9;

import javax.microedition.lcdui.Graphics;

/**
 * The items the player holds, found by code in the item table. Keys 2/8 move, the left soft key
 * removes the selected entry, the right one closes the list.
 */
public final class ListScreen extends Screen {
    public Navigator holder = new Navigator();
    private final RemoveItemCommand remove = new RemoveItemCommand(this);

    public ListScreen() {
        for (int i = 0; i < EntryStore.owned.size(); i++) {
            // Codes with no table entry are skipped, so the list can be shorter than the owned
            // list.
            LookupEntry entry = LookupEntry.findByCode((short) ((Integer) EntryStore.owned.elementAt(i)).intValue());
            if (entry != null) {
                ListedItem item = new ListedItem();
                item.itemId = entry.typeId;
                holder.items.addElement(item);
            }
        }
        closeButton = new SoftButton("\u0110\u00f3ng", new CloseAction(this));
    }

    public final void onEnter() {
        Navigator.selected = 0;
        Navigator.refresh(holder);
    }

    public final void handleInput() {
        if (GameCanvas.keys[8]) {
            GameCanvas.keys[8] = false;
            // The selection stops at the last row: with 3 rows it goes no higher than 2.
            if (Navigator.selected < holder.items.size() - 1) {
                Navigator.selected++;
            }
        } else if (GameCanvas.keys[2]) {
            GameCanvas.keys[2] = false;
            if (Navigator.selected > 0) {
                Navigator.selected--;
            }
        } else if (GameCanvas.keys[GameCanvas.SOFT_LEFT]) {
            GameCanvas.keys[GameCanvas.SOFT_LEFT] = false;
            // The bounds check keeps removal off an empty list, where selected is 0 but the size
            // is also 0.
            if (Navigator.selected >= 0 && Navigator.selected < holder.items.size()) {
                remove.execute();
            }
        }
        super.handleInput();
    }

    public final void paintContent(Graphics g) {
        DrawUtil.drawPanel(g, 0, 0, GameCanvas.width, GameCanvas.height);
        FontHelper.font.draw(g, "V\u1eadt ph\u1ea9m", MainCanvas.centerX, 4, 2);
        for (int i = 0; i < holder.items.size(); i++) {
            LookupEntry entry = ((ListedItem) holder.items.elementAt(i)).entry;
            if (i == Navigator.selected) {
                // Each row is 16 pixels tall from y 24, so row 2 is highlighted from y 56.
                DrawUtil.fillRect(g, 4, 24 + i * 16, GameCanvas.width - 8, 16);
            }
            // Rows whose entry is null still get the highlight bar but no text.
            if (entry != null) {
                FontHelper.textRenderer.draw(g, "#" + entry.typeId + "  m\u00e3 " + entry.code + "  x" + entry.count, 8, 25 + i * 16, 0);
            }
        }
        FontHelper.font.draw(g, "X\u00f3a", 4, GameCanvas.height - 18, 0);
        super.paintContent(g);
    }
}
