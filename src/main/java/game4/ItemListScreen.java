/*
 * Lists the items the player owns, with a cursor. The constructor makes one entry per owned code,
 * holding only the record's id. enter resets the shared cursor and has ListState.refresh attach a
 * record copy to each entry for render to read.
 */
package game4;

import javax.microedition.lcdui.Graphics;

/**
 * The items the player holds, found by code in the item records. Keys 2/8 move, the left soft
 * key removes the selected entry, the right one closes the list.
 */
public final class ItemListScreen extends Screen {
    public ListState list = new ListState();

    public ItemListScreen() {
        // Codes with no matching record are skipped.
        for (int i = 0; i < GameData.owned.size(); i++) {
            RecordEntry record = RecordEntry.findByCode((short) ((Integer) GameData.owned.elementAt(i)).intValue());
            if (record != null) {
                Fighter entry = new Fighter();
                entry.id = record.id;
                list.items.addElement(entry);
            }
        }
        // Reuses the main screen's centre command, so this soft key returns to the menu.
        softKey = new Button("\u0110\u00f3ng", GameCanvas.mainScreen.centerCommand.action);
    }

    public final void enter() {
        ListState.selectedIndex = 0;
        ListState.refresh(list);
    }

    public final void tick() {
        if (MainCanvas.keys[8]) {
            MainCanvas.keys[8] = false;
            // The cursor stops at either end rather than wrapping.
            if (ListState.selectedIndex < list.items.size() - 1) {
                ListState.selectedIndex++;
            }
        } else if (MainCanvas.keys[2]) {
            MainCanvas.keys[2] = false;
            if (ListState.selectedIndex > 0) {
                ListState.selectedIndex--;
            }
        } else if (MainCanvas.keys[GameCanvas.SOFT_LEFT]) {
            MainCanvas.keys[GameCanvas.SOFT_LEFT] = false;
            if (ListState.selectedIndex >= 0 && ListState.selectedIndex < list.items.size()) {
                new DeleteItemAction(this).onConfirm();
            }
        }
        super.tick();
    }

    public final void render(Graphics g) {
        Draw.drawPanel(g, 0, 0, MainCanvas.width, MainCanvas.height);
        Fonts.title.drawString(g, "V\u1eadt ph\u1ea9m", GameCanvas.centerX, 4, 2);
        for (int i = 0; i < list.items.size(); i++) {
            RecordEntry item = ((Fighter) list.items.elementAt(i)).item;
            if (i == ListState.selectedIndex) {
                // Rows are 16 pixels tall from y 24, so row 2's box starts at y 56 and its text at
                // 57.
                Draw.drawHighlight(g, 4, 24 + i * 16, MainCanvas.width - 8, 16);
            }
            // item stays null until refresh runs, or if no record has the entry's id; such rows
            // get no text.
            if (item != null) {
                Fonts.normal.drawString(g, "#" + item.id + "  m\u00e3 " + item.code + "  x" + item.value, 8, 25 + i * 16, 0);
            }
        }
        Fonts.font.drawString(g, "X\u00f3a", 4, MainCanvas.height - 18, 0);
        super.render(g);
    }
}
