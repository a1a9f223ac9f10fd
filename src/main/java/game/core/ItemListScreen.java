/*
 * Lists the items the player holds and lets the player move a cursor, delete the selected entry or
 * close the list. The constructor turns each held code into an entry holding the item's type id.
 * reload then fills each entry with a copy of its record, looked up by that id, and paint draws
 * those copies. The cursor is the static ListState.selectedIndex, so it is shared with any other
 * ListState.
 */
package game.core;

import javax.microedition.lcdui.Graphics;

/**
 * The items the player holds, found by code in the item table. Keys 2/8 move, the left soft key
 * removes the selected entry, the right one closes the list.
 */
public final class ItemListScreen extends BaseScreen {
    public ListState list = new ListState();

    public ItemListScreen() {
        for (int i = 0; i < ItemRepository.owned.size(); i++) {
            // Held codes with no matching record in the item table get no entry.
            ItemRecord item = ItemRecord.findByCode((short) ((Integer) ItemRepository.owned.elementAt(i)).intValue());
            if (item != null) {
                ItemEntry entry = new ItemEntry();
                entry.itemId = item.typeId;
                list.items.addElement(entry);
            }
        }
        closeButton = new SoftButton("\u0110\u00f3ng", new CloseScreenAction(this));
    }

    public final void reload() {
        // Resets the shared cursor to the top, then gives each entry a fresh copy of its record.
        ListState.selectedIndex = 0;
        ListState.rebuild(list);
    }

    public final void handleInput() {
        if (GameCanvas.keys[8]) {
            GameCanvas.keys[8] = false;
            // The cursor stops at the last entry; it does not wrap around.
            if (ListState.selectedIndex < list.items.size() - 1) {
                ListState.selectedIndex++;
            }
        } else if (GameCanvas.keys[2]) {
            GameCanvas.keys[2] = false;
            if (ListState.selectedIndex > 0) {
                ListState.selectedIndex--;
            }
        } else if (GameCanvas.keys[GameCanvas.SOFT_LEFT]) {
            GameCanvas.keys[GameCanvas.SOFT_LEFT] = false;
            // Does nothing on an empty list or when the cursor is out of range.
            if (ListState.selectedIndex >= 0 && ListState.selectedIndex < list.items.size()) {
                new DeleteItemAction(this).perform();
            }
        }
        super.handleInput();
    }

    public final void paint(Graphics g) {
        GameUtil.drawPanel(g, 0, 0, GameCanvas.width, GameCanvas.height);
        Assets.titleFont.drawString(g, "V\u1eadt ph\u1ea9m", GameCanvas.centerX, 4, 2);
        for (int i = 0; i < list.items.size(); i++) {
            ItemRecord item = ((ItemEntry) list.items.elementAt(i)).item;
            if (i == ListState.selectedIndex) {
                GameUtil.drawHighlight(g, 4, 24 + i * 16, GameCanvas.width - 8, 16);
            }
            // An entry without a record draws only its highlight bar.
            if (item != null) {
                Assets.smallFont.drawText(g, "#" + item.typeId + "  m\u00e3 " + item.recordCode + "  x" + item.quantity, 8, 25 + i * 16, 0);
            }
        }
        Assets.font.drawString(g, "X\u00f3a", 4, GameCanvas.height - 18, 0);
        super.paint(g);
    }
}
