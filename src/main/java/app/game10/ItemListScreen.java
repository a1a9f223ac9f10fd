/*
 * Rows are built once, when the screen is created, from the held codes found in the item table,
 * and a code with no record is skipped. update, run by setScreen, pops and refreshes the list
 * state; handleInput moves the selection or removes a row before the base screen handles its keys.
 */
package app.game10;

import javax.microedition.lcdui.Graphics;

/**
 * The items the player holds, found by code in the item table, one copy of the record a row.
 * Keys 2/8 move, the left soft key removes the selected row, the right one closes the list.
 */
public final class ItemListScreen extends Screen {
    public ListState list = new ListState();

    public ItemListScreen() {
        for (int i = 0; i < ItemRepository.owned.size(); i++) {
            // Held codes are stored as Integer and narrowed to short for the lookup, so a code
            // above 32767 wraps to a negative value.
            ItemData record = ItemData.findByCode((short) ((Integer) ItemRepository.owned.elementAt(i)).intValue());
            if (record != null) {
                list.items.addElement(ItemData.copyInto(record, new ItemData()));
            }
        }
        closeButton = new Button("\u0110\u00f3ng", new ClickListener(this) {
            public void onConfirm() {
                ((ItemListScreen) owner).close();
            }
        });
    }

    public final void update() {
        list.pop();
        ListState.refresh(list);
    }

    public final void handleInput() {
        if (GameMain.keyPressed[8]) {
            GameMain.keyPressed[8] = false;
            // selected is a static field of ListState, shared by every list; the bound keeps it at
            // most size - 1, so on an empty list the down key does nothing.
            if (ListState.selected < list.items.size() - 1) {
                ListState.selected++;
            }
        } else if (GameMain.keyPressed[2]) {
            GameMain.keyPressed[2] = false;
            if (ListState.selected > 0) {
                ListState.selected--;
            }
        } else if (GameMain.keyPressed[GameMain.SOFT_LEFT]) {
            GameMain.keyPressed[GameMain.SOFT_LEFT] = false;
            // On an empty list this range check fails, so the left soft key removes nothing.
            if (ListState.selected >= 0 && ListState.selected < list.items.size()) {
                new DeleteItemListener(this).onConfirm();
            }
        }
        super.handleInput();
    }

    public final void render(Graphics g) {
        Draw.drawPanel(g, 0, 0, GameMain.screenWidth, GameMain.screenHeight);
        Fonts.font.draw(g, "V\u1eadt ph\u1ea9m", GameMain.centerX, 4, 2);
        for (int i = 0; i < list.items.size(); i++) {
            ItemData item = (ItemData) list.items.elementAt(i);
            if (i == ListState.selected) {
                // Rows are 16 pixels apart from y 24, with the text one pixel lower: row 2 is
                // highlighted at y 56 and its text drawn at y 57.
                Draw.drawHighlight(g, 4, 24 + i * 16, GameMain.screenWidth - 8, 16);
            }
            Fonts.textRenderer.draw(g, "#" + item.typeId + "  m\u00e3 " + item.code + "  x" + item.count, 8, 25 + i * 16, 0);
        }
        Fonts.font.draw(g, "X\u00f3a", 4, GameMain.screenHeight - 18, 0);
        super.render(g);
    }
}
