/*
 * Builds its rows once, in the constructor, from the held item codes. Codes with no matching
 * record are skipped. Each row is a Fighter that holds the record id. Each time the screen is
 * shown, the shared cursor goes back to 0 and each row gets a fresh copy of its record, looked up
 * by id. paint then draws those copies.
 */
package game6;

import javax.microedition.lcdui.Graphics;

/**
 * The items the player holds, found by code in the item table. Keys 2/8 move, the left soft key
 * removes the selected entry, the right one closes the list.
 */
public final class ListScreen extends Screen {
    public ListState container = new ListState();

    public ListScreen() {
        for (int i = 0; i < ItemTable.owned.size(); i++) {
            // The code is narrowed to short before the lookup, so only its low 16 bits count.
            ItemRecord record = ItemRecord.findByCode((short) ((Integer) ItemTable.owned.elementAt(i)).intValue());
            if (record != null) {
                Fighter entry = new Fighter();
                entry.recordId = record.itemId;
                container.children.addElement(entry);
            }
        }
        command = new Command("\u0110\u00f3ng", new CloseAction(this));
    }

    public final void onEnter() {
        ListState.selectedIndex = 0;
        ListState.refresh(container);
    }

    public final void handleInput() {
        if (GameCanvas.keys[8]) {
            GameCanvas.keys[8] = false;
            // The cursor stops at the last row instead of wrapping. With no rows it stays at 0.
            if (ListState.selectedIndex < container.children.size() - 1) {
                ListState.selectedIndex++;
            }
        } else if (GameCanvas.keys[2]) {
            GameCanvas.keys[2] = false;
            if (ListState.selectedIndex > 0) {
                ListState.selectedIndex--;
            }
        } else if (GameCanvas.keys[GameCanvas.SOFT_LEFT]) {
            GameCanvas.keys[GameCanvas.SOFT_LEFT] = false;
            // The bounds check stops a delete from running on an empty list.
            if (ListState.selectedIndex >= 0 && ListState.selectedIndex < container.children.size()) {
                new DeleteItemAction(this).perform();
            }
        }
        super.handleInput();
    }

    public final void paint(Graphics g) {
        DrawUtil.drawFrame(g, 0, 0, GameCanvas.width, GameCanvas.height);
        FontHolder.titleFont.drawString(g, "V\u1eadt ph\u1ea9m", GameCanvas.centerX, 6, 2);
        for (int i = 0; i < container.children.size(); i++) {
            // A row whose record was not found by id still takes its slot and highlight but prints
            // no text.
            ItemRecord record = ((Fighter) container.children.elementAt(i)).record;
            if (i == ListState.selectedIndex) {
                DrawUtil.drawHighlight(g, 4, 28 + i * 16, GameCanvas.width - 8, 16);
            }
            if (record != null) {
                FontHolder.textFont.drawString(g, "#" + record.itemId + "  m\u00e3 " + record.code + "  x" + record.count, 8, 29 + i * 16, 0);
            }
        }
        FontHolder.font.drawString(g, "X\u00f3a", 4, GameCanvas.height - 18, 0);
        super.paint(g);
    }
}
