/*
 * Lists the items the player owns, moves a cursor over them and removes the selected one. The
 * constructor turns each owned code into a list entry. onShow makes that list active and fills
 * each entry with a copy of its record. update and paint both read the shared NavState cursor.
 */
package app.game5;

import javax.microedition.lcdui.Graphics;

/**
 * The items the player holds, found by code in the item table. Keys 2/8 move, the left soft key
 * removes the selected entry, the right one closes the list.
 */
public final class ItemListScreen extends BaseScreen {
    public NavState list = new NavState();
    private final Button removeButton = new Button("X\u00f3a", new RemoveItemCallback(this));

    public ItemListScreen() {
        // Codes with no record in the item table are skipped, so the list can be shorter than the
        // owned codes and its indices need not match them.
        for (int i = 0; i < ItemTable.owned.size(); i++) {
            ItemRecord item = ItemRecord.findByCode((short) ((Integer) ItemTable.owned.elementAt(i)).intValue());
            if (item != null) {
                Sprite entry = new Sprite();
                entry.itemId = item.typeId;
                list.items.addElement(entry);
            }
        }
        button = backButton();
    }

    public final void onShow() {
        // show makes this list the active one and resets the cursor to 0; rebuild then looks each
        // entry up by its type id.
        list.show();
        NavState.rebuild(list);
    }

    public final void update() {
        if (GameCanvas.keyPressed[8]) {
            GameCanvas.keyPressed[8] = false;
            // Keys 8 and 2 move down and up and stop at the ends instead of wrapping; one key is
            // handled per tick.
            if (NavState.selected < list.items.size() - 1) {
                NavState.selected++;
            }
        } else if (GameCanvas.keyPressed[2]) {
            GameCanvas.keyPressed[2] = false;
            if (NavState.selected > 0) {
                NavState.selected--;
            }
        } else if (GameCanvas.keyPressed[GameCanvas.SOFT_LEFT]) {
            GameCanvas.keyPressed[GameCanvas.SOFT_LEFT] = false;
            // The remove action runs only when the cursor is on an existing entry, so on an empty
            // list the key does nothing.
            if (NavState.selected >= 0 && NavState.selected < list.items.size()) {
                removeButton.action.onConfirm();
            }
        }
        super.update();
    }

    public final void paint(Graphics g) {
        DrawUtil.drawPanel(g, 0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        FontHolder.font.drawString(g, "V\u1eadt ph\u1ea9m", GameCanvas.centerX, 14, 2);
        // Rows are 16 px apart from y 34. An entry whose record was not found is left blank but
        // can still be highlighted.
        for (int i = 0; i < list.items.size(); i++) {
            ItemRecord item = ((Sprite) list.items.elementAt(i)).item;
            if (i == NavState.selected) {
                DrawUtil.drawHighlight(g, 4, 34 + i * 16, GameCanvas.screenWidth - 8, 16);
            }
            if (item != null) {
                FontHolder.smallFont.drawString(g, "#" + item.typeId + "  m\u00e3 " + item.code + "  x" + item.amount, 8, 35 + i * 16, 0);
            }
        }
        FontHolder.font.drawString(g, removeButton.label, 4, GameCanvas.screenHeight - 18, 0);
        super.paint(g);
    }
}
