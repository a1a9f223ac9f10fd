/*
 * Builds the held-items list from the codes in ItemRepository.owned and keeps only codes found in
 * the item table. Each entry shows a fresh copy of its record. enter makes this list the active
 * one and reloads those copies by entry id. handleInput moves the shared cursor
 * ListState.selectedIndex and runs DeleteEntryAction on the selected entry. render draws one
 * 16-pixel row per entry.
 */
package game5;

import javax.microedition.lcdui.Graphics;

/**
 * The items the player holds, found by code in the item table. Keys 2/8 move, the left soft key
 * removes the selected entry, the right one closes the list.
 */
public final class ItemListScreen extends Screen {
    public ListState list = new ListState();

    public ItemListScreen() {
        for (int i = 0; i < ItemRepository.owned.size(); i++) {
            // Codes are stored as Integer and narrowed to short. A code with no matching item is
            // skipped, so list positions need not match positions in owned.
            ItemDef item = ItemDef.findByCode((short) ((Integer) ItemRepository.owned.elementAt(i)).intValue());
            if (item != null) {
                Fighter entry = new Fighter();
                entry.entryId = item.idShort;
                list.entries.addElement(entry);
            }
        }
        closeButton = new Button("\u0110\u00f3ng", new LeaveScreenAction(this));
    }

    public final void enter() {
        list.show();
        ListState.reload(list);
    }

    public final void handleInput() {
        if (GameMain.keys[8]) {
            GameMain.keys[8] = false;
            // The cursor stops at the last entry instead of wrapping. With an empty list the bound
            // is -1, so the cursor stays at 0.
            if (ListState.selectedIndex < list.entries.size() - 1) {
                ListState.selectedIndex++;
            }
        } else if (GameMain.keys[2]) {
            GameMain.keys[2] = false;
            if (ListState.selectedIndex > 0) {
                ListState.selectedIndex--;
            }
        } else if (GameMain.keys[GameMain.SOFT_LEFT]) {
            GameMain.keys[GameMain.SOFT_LEFT] = false;
            // The range check keeps delete from running on an empty list or with no valid
            // selection.
            if (ListState.selectedIndex >= 0 && ListState.selectedIndex < list.entries.size()) {
                new DeleteEntryAction(this).run();
            }
        }
        super.handleInput();
    }

    public final void render(Graphics g) {
        Draw.drawPanel(g, 0, 0, GameMain.screenWidth, GameMain.screenHeight);
        Assets.titleFont.drawString(g, "V\u1eadt ph\u1ea9m", GameMain.centerX, 14, 2);
        for (int i = 0; i < list.entries.size(); i++) {
            // The record is null when reload found no record for the id; the row then shows only
            // its highlight.
            ItemDef item = ((Fighter) list.entries.elementAt(i)).item;
            if (i == ListState.selectedIndex) {
                Draw.drawSelection(g, 4, 32 + i * 16, GameMain.screenWidth - 8, 16);
            }
            if (item != null) {
                Assets.textFont.drawString(g, "#" + item.idShort + "  m\u00e3 " + item.codeShort + "  x" + item.count, 8, 33 + i * 16, 0);
            }
        }
        Assets.titleFont.drawString(g, "X\u00f3a", 4, GameMain.screenHeight - 18, 0);
        super.render(g);
    }
}
