/*
 * Builds one Actor entry for each held code that the item table knows, storing only the item's id.
 * onShow then gives each entry a copy of its record and puts the cursor on the first row. The
 * cursor is the static ListState.selected, which every ListState shares. Each tick handles at most
 * one of down, up or delete, and then lets the close button check its own key.
 */
package app.game8;

import javax.microedition.lcdui.Graphics;

/**
 * The items the player holds, found by code in the item table. Keys 2/8 move, the left soft key
 * removes the selected entry, the right one closes the list.
 */
public final class ItemListScreen extends BaseScreen {
    public ListState list = new ListState();

    public ItemListScreen() {
        for (int i = 0; i < ItemRepository.owned.size(); i++) {
            // Codes missing from the table are skipped, so the list can be shorter than the owned
            // codes.
            ItemRecord item = ItemRecord.findByCode((short) ((Integer) ItemRepository.owned.elementAt(i)).intValue());
            if (item != null) {
                Actor entry = new Actor();
                entry.serverId = item.id;
                list.entries.addElement(entry);
            }
        }
        commandButton = new Button("\u0110\u00f3ng", new CloseListener(this));
    }

    public final void onShow() {
        ListState.selected = 0;
        ListState.reload(list);
    }

    public final void handleInput() {
        if (GameMain.keys[8]) {
            GameMain.keys[8] = false;
            // The cursor stops at the last row instead of wrapping.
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
            // Delete runs only when the cursor points at an entry, so an empty list ignores the
            // key.
            if (ListState.selected >= 0 && ListState.selected < list.entries.size()) {
                new DeleteAction(this).execute();
            }
        }
        super.handleInput();
    }

    public final void render(Graphics g) {
        DrawUtil.drawPanel(g, 0, 0, GameMain.screenWidth, GameMain.screenHeight);
        Fonts.font.drawString(g, "V\u1eadt ph\u1ea9m", GameMain.centerX, 4, 2);
        for (int i = 0; i < list.entries.size(); i++) {
            // Rows are 16 pixels tall from y 24, so row 2 spans 56 to 72.
            ItemRecord item = ((Actor) list.entries.elementAt(i)).item;
            if (i == ListState.selected) {
                DrawUtil.drawHighlight(g, 4, 24 + i * 16, GameMain.screenWidth - 8, 16);
            }
            // An entry whose id found no record on reload shows only its highlight.
            if (item != null) {
                Fonts.textFont.drawString(g, "#" + item.id + "  m\u00e3 " + item.code + "  x" + item.count, 8, 25 + i * 16, 0);
            }
        }
        Fonts.font.drawString(g, "X\u00f3a", 4, GameMain.screenHeight - 18, 0);
        super.render(g);
    }
}
