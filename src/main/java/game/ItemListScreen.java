/*
 * Lists the items the player owns. The constructor looks up each owned code in the item table,
 * adds an entry with the item's id for each one found, and sets a back soft button. onShow
 * activates and refreshes the list state. update moves the shared selection without wrapping,
 * deletes the selected entry with the left soft key, then calls the base update. renderScreen
 * draws rows 16 pixels apart from y 24.
 */
package game;

import javax.microedition.lcdui.Graphics;

/**
 * The items the player holds, found by code in the item table. Keys 2/8 move, the left soft key
 * removes the selected entry, the right one closes the list.
 */
public final class ItemListScreen extends Screen {
    public ListState state = new ListState();

    public ItemListScreen() {
        for (int i = 0; i < ItemRepository.owned.size(); i++) {
            // Owned codes are stored as Integer and narrowed to short; codes not found in the
            // table are skipped, so there can be fewer entries than owned codes.
            ItemDef item = ItemDef.findByCode((short) ((Integer) ItemRepository.owned.elementAt(i)).intValue());
            if (item != null) {
                ItemEntry entry = new ItemEntry();
                entry.itemId = item.id;
                state.items.addElement(entry);
            }
        }
        softButton = backButton();
    }

    public final void onShow() {
        state.activate();
        ListState.refresh(state);
    }

    public final void update() {
        if (GameCanvas.keys[8]) {
            GameCanvas.keys[8] = false;
            // Movement stops at the ends instead of wrapping.
            if (ListState.selected < state.items.size() - 1) {
                ListState.selected++;
            }
        } else if (GameCanvas.keys[2]) {
            GameCanvas.keys[2] = false;
            if (ListState.selected > 0) {
                ListState.selected--;
            }
        } else if (GameCanvas.keys[GameCanvas.SOFT_LEFT]) {
            GameCanvas.keys[GameCanvas.SOFT_LEFT] = false;
            // The bounds check skips the delete when the list is empty or the selection is out of
            // range.
            if (ListState.selected >= 0 && ListState.selected < state.items.size()) {
                new DeleteAction(this).run();
            }
        }
        super.update();
    }

    public final void renderScreen(Graphics g) {
        GameUtil.drawPanel(g, 0, 0, GameCanvas.width, GameCanvas.height);
        Fonts.font.drawString(g, "V\u1eadt ph\u1ea9m", GameCanvas.centerX, 4, 2);
        for (int i = 0; i < state.items.size(); i++) {
            ItemDef item = ((ItemEntry) state.items.elementAt(i)).item;
            if (i == ListState.selected) {
                GameUtil.drawHighlight(g, 4, 24 + i * 16, GameCanvas.width - 8, 16);
            }
            // A row without an item record gets no text, only the highlight.
            if (item != null) {
                Fonts.text.drawString(g, "#" + item.id + "  m\u00e3 " + item.code + "  x" + item.count, 8, 25 + i * 16, 0);
            }
        }
        Fonts.font.drawString(g, "X\u00f3a", 4, GameCanvas.height - 18, 0);
        super.renderScreen(g);
    }
}
