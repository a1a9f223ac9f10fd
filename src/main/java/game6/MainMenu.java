/*
 * Handles one input per tick. A tap becomes a selection plus a press of key 5, so taps and keys
 * both reach openEntry the same way. Entry 0 pauses the battle field and then shows the shared
 * world-chat screen. Entry 1 builds a new item list, entry 2 asks for the name, entry 3 shows the
 * battle field, and any other index runs the screen's command.
 */
package game6;

import javax.microedition.lcdui.Graphics;

/**
 * The main menu: keys 2/8 (or a tap) pick an entry, 5 opens it. Its state keeps the player's
 * name and page; its navigation asks for the name and brings the menu back. Thoát (the last
 * entry, or the right soft key) runs QuitAction.
 */
public final class MainMenu extends Screen {
    static final String[] ENTRIES = {"K\u00eanh th\u1ebf gi\u1edbi", "V\u1eadt ph\u1ea9m", "\u0110\u1eb7t t\u00ean",
            "Chi\u1ebfn \u0111\u1ea5u", "Tho\u00e1t"};
    public ListState state = new ListState();
    public ScreenContext navigation = new ScreenContext(this);

    public MainMenu() {
        command = new Command("Tho\u00e1t", new QuitAction(this));
    }

    public final void onEnter() {
        // Each return to the menu puts the cursor back on the first entry.
        state.index = 0;
    }

    public final void handleInput() {
        if (GameCanvas.pointerReleased && GameCanvas.isPointerIn(0, 40, GameCanvas.width, ENTRIES.length * 18)) {
            GameCanvas.pointerReleased = false;
            // Rows are 18 pixels high, starting at y 40. A tap at y 80 gives (80 - 40) / 18 = 2,
            // the name entry.
            state.index = (GameCanvas.pointerY - 40) / 18;
            GameCanvas.keys[5] = true;
        }
        if (GameCanvas.keys[8]) {
            GameCanvas.keys[8] = false;
            state.index = (state.index + 1) % ENTRIES.length;
        } else if (GameCanvas.keys[2]) {
            GameCanvas.keys[2] = false;
            // Moving up wraps around: from 0 it gives (0 + 5 - 1) % 5 = 4, the last entry.
            state.index = (state.index + ENTRIES.length - 1) % ENTRIES.length;
        } else if (GameCanvas.keys[5]) {
            GameCanvas.keys[5] = false;
            openEntry(state.index);
        }
        super.handleInput();
    }

    /** Opens menu entry i. */
    public void openEntry(int i) {
        switch (i) {
            case 0:
                if (WorldChannelScreen.instance == null) {
                    WorldChannelScreen.instance = new WorldChannelScreen();
                }
                GameCanvas.gameState.paused = true;
                WorldChannelScreen.instance.open();
                break;
            case 1:
                new ListScreen().open();
                break;
            case 2:
                navigation.askName();
                break;
            case 3:
                GameCanvas.gameState.open();
                break;
            default:
                command.action.perform();
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0x101828);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        // An empty name shows "Menu" as the title.
        FontHolder.titleFont.drawString(g, state.name.length() > 0 ? state.name : "Menu", GameCanvas.centerX, 14, 2);
        for (int i = 0; i < ENTRIES.length; i++) {
            if (i == state.index) {
                DrawUtil.drawHighlight(g, 10, 40 + i * 18, GameCanvas.width - 20, 18);
            }
            FontHolder.textFont.drawString(g, ENTRIES[i], 20, 42 + i * 18, 0);
        }
        super.paint(g);
    }
}
