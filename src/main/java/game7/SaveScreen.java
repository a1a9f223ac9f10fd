/*
 * Shows the save state's slots as 16 px rows with a cursor, sharing the ListController from the
 * main menu. onShow puts the cursor back at 0 and rebuilds the rows from the slots before they are
 * painted.
 */
package game7;

import javax.microedition.lcdui.Graphics;

/**
 * The save slots: keys 2/8 move, the left soft key removes the selected slot, the right one
 * closes the list.
 */
public final class SaveScreen extends Screen {
    public ListController state;
    private final Action remove = new DeleteEntryAction(this);

    public SaveScreen(ListController state) {
        this.state = state;
        softKey = backButton();
    }

    public final void onShow() {
        state.reopen();
        ListController.rebuild(state);
    }

    public final void handleInput() {
        if (GameMain.keys[8]) {
            GameMain.keys[8] = false;
            // Moves are clamped to the slot range instead of wrapping.
            if (ListController.selected < state.slots.size() - 1) {
                ListController.selected++;
            }
        } else if (GameMain.keys[2]) {
            GameMain.keys[2] = false;
            if (ListController.selected > 0) {
                ListController.selected--;
            }
        } else if (GameMain.keys[12]) {
            GameMain.keys[12] = false;
            // Deletion runs only when the cursor is on an existing slot, so an empty list ignores
            // the key.
            if (ListController.selected >= 0 && ListController.selected < state.slots.size()) {
                remove.execute();
            }
        }
        super.handleInput();
    }

    public final void paint(Graphics g) {
        Draw.drawPanel(g, 0, 0, Display.width, Display.height);
        TextRenderer.font.drawString(g, "L\u01b0u tr\u1eef", Display.centerX, 14, 2);
        for (int i = 0; i < state.items.size(); i++) {
            if (i == ListController.selected) {
                Draw.drawHighlight(g, 4, 32 + i * 16, Display.width - 8, 16);
            }
            TextRenderer.smallFont.drawString(g, (String) state.items.elementAt(i), 8, 33 + i * 16, 0);
        }
        // Label for the left soft key, drawn in the bottom-left corner.
        TextRenderer.font.drawString(g, "X\u00f3a", 4, Display.height - 18, 0);
        super.paint(g);
    }
}
