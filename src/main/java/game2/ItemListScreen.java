/*
 * Builds a list of held items by looking each held code up in the item table, then lets keys 2 and
 * 8 move a highlight and the left soft key remove the highlighted entry. The highlight is
 * ListController's static selectedIndex, so it is shared and set back to 0 on each reload.
 */
package game2;

import javax.microedition.lcdui.Graphics;

/**
 * The items the player holds, found by code in the item table. Keys 2/8 move, the left soft key
 * removes the selected entry, the right one closes the list.
 */
public final class ItemListScreen extends Screen {
    public ListController controller = new ListController();

    public ItemListScreen() {
        for (int i = 0; i < ItemDatabase.owned.size(); i++) {
            ItemDef record = ItemDef.findByCode((short) ((Integer) ItemDatabase.owned.elementAt(i)).intValue());
            // Held codes missing from the item table are skipped, so this list can be shorter than
            // the held list.
            if (record != null) {
                ListItem entry = new ListItem();
                entry.recordId = record.id;
                controller.items.addElement(entry);
            }
        }
        closeButton = new Button("\u0110\u00f3ng", new Action() {
            public void execute() {
                unload();
            }
        });
    }

    public final void reload() {
        ListController.selectedIndex = 0;
        ListController.refresh(controller);
    }

    public final void update() {
        // One key is handled per tick and each is cleared, so one press moves the highlight one
        // row.
        if (GameCanvas.keys[8]) {
            GameCanvas.keys[8] = false;
            if (ListController.selectedIndex < controller.items.size() - 1) {
                ListController.selectedIndex++;
            }
        } else if (GameCanvas.keys[2]) {
            GameCanvas.keys[2] = false;
            if (ListController.selectedIndex > 0) {
                ListController.selectedIndex--;
            }
        } else if (GameCanvas.keys[GameCanvas.SOFT_LEFT]) {
            GameCanvas.keys[GameCanvas.SOFT_LEFT] = false;
            // The range check makes the key do nothing on an empty list.
            if (ListController.selectedIndex >= 0 && ListController.selectedIndex < controller.items.size()) {
                new RemoveItemAction(this).execute();
            }
        }
        super.update();
    }

    public final void paint(Graphics g) {
        DrawUtil.drawPanel(g, 0, 0, GameCanvas.width, GameCanvas.height);
        Fonts.font.drawString(g, "V\u1eadt ph\u1ea9m", GameCanvas.centerX, 14, 2);
        for (int i = 0; i < controller.items.size(); i++) {
            ItemDef record = ((ListItem) controller.items.elementAt(i)).record;
            if (i == ListController.selectedIndex) {
                // Rows are 16 pixels apart from y 34: the third row (i = 2) starts at 66, its text
                // one pixel lower.
                DrawUtil.drawSelection(g, 4, 34 + i * 16, GameCanvas.width - 8, 16);
            }
            if (record != null) {
                Fonts.chatFont.drawString(g, "#" + record.id + "  m\u00e3 " + record.code + "  x" + record.count, 8, 35 + i * 16, 0);
            }
        }
        // Label for the left soft key, which update treats as remove.
        Fonts.font.drawString(g, "X\u00f3a", 4, GameCanvas.height - 18, 0);
        super.paint(g);
    }
}
