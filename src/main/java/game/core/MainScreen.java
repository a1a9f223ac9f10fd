/*
 * Runs the main menu: it moves a cursor over five fixed entries by key or tap and opens the chosen
 * one. open either switches the canvas screen, opens the name dialog or runs the shutdown action.
 * The cursor, the player name shown as the title and the phase live in state; the Navigator in
 * menu resets the cursor and shows this screen again.
 */
package game.core;

import javax.microedition.lcdui.Graphics;

/**
 * The main menu: keys 2/8 (or a tap) pick an entry, 5 opens it. Its state keeps the cursor
 * (index), the phase and the player's name; its menu panel holds the navigator back here.
 */
public final class MainScreen extends BaseScreen {
    static final String[] ENTRIES = {"K\u00eanh th\u1ebf gi\u1edbi", "V\u1eadt ph\u1ea9m", "\u0110\u1eb7t t\u00ean",
            "Chi\u1ebfn \u0111\u1ea5u", "Quay l\u1ea1i"};
    public ListState state = new ListState();
    public Panel menu = new Panel();

    public MainScreen() {
        menu.handler = new Navigator(this);
    }

    public final void handleInput() {
        // The tap area matches the drawn rows: 18 pixels each, starting at y 40.
        if (GameMain.pointerReleased && GameMain.isPointerIn(0, 40, GameMain.screenWidth, ENTRIES.length * 18)) {
            GameMain.pointerReleased = false;
            // For example, a release at y 80 gives (80 - 40) / 18 = 2, the third entry; setting
            // key 5 then opens it in this same pass, unless key 8 or key 2 is also down.
            state.index = (GameMain.pointerY - 40) / 18;
            GameMain.keys[5] = true;
        }
        if (GameMain.keys[8]) {
            GameMain.keys[8] = false;
            state.index = (state.index + 1) % ENTRIES.length;
        } else if (GameMain.keys[2]) {
            GameMain.keys[2] = false;
            // Adding ENTRIES.length before the modulo keeps the index non-negative, so moving up
            // from entry 0 gives (0 + 5 - 1) % 5 = 4.
            state.index = (state.index + ENTRIES.length - 1) % ENTRIES.length;
        } else if (GameMain.keys[5]) {
            GameMain.keys[5] = false;
            open(state.index);
        }
    }

    /** Opens menu entry i. */
    public void open(int i) {
        switch (i) {
            case 0:
                if (WorldChannelScreen.instance == null) {
                    WorldChannelScreen.instance = new WorldChannelScreen();
                }
                // The battle field is paused while the chat list covers it; unload in GameData
                // clears the flag again.
                GameMain.gameState.paused = true;
                GameCanvas.setScreen(WorldChannelScreen.instance);
                break;
            case 1:
                GameCanvas.setScreen(new ItemListScreen());
                break;
            case 2:
                new NameEntry(this).open();
                break;
            case 3:
                GameCanvas.setScreen(GameMain.gameState);
                break;
            // Entry 4 and any other index run the shutdown action.
            default:
                new ShutdownAction(this).perform();
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0x101828);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        // The title falls back to "Menu" until a name has been entered.
        Assets.titleFont.drawString(g, state.name.length() > 0 ? state.name : "Menu", GameCanvas.centerX, 14, 2);
        for (int i = 0; i < ENTRIES.length; i++) {
            if (i == state.index) {
                GameUtil.drawHighlight(g, 10, 40 + i * 18, GameCanvas.width - 20, 18);
            }
            Assets.smallFont.drawText(g, ENTRIES[i], 20, 42 + i * 18, 0);
        }
        super.paint(g);
    }
}
