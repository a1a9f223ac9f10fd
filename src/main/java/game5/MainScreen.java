/*
 * Main menu that keeps its cursor in page.index and wraps it around the five entries, opening the
 * chosen one with key 5 or a tap. The constructor links the menu panel to page and fills it with
 * the entry labels. Both the constructor and enter call show, which resets the cursor to 0. open
 * switches screens: the chat screen is created once and pauses the battle, the items screen is
 * rebuilt each time, naming opens a dialog, battle shows the shared game state, and any other
 * index exits.
 */
package game5;

import javax.microedition.lcdui.Graphics;

/**
 * The main menu: keys 2/8 (or a tap) pick an entry, 5 opens it. Its page, the list its menu
 * panel holds, keeps the entries, the player's name, the mode and the cursor (index).
 */
public final class MainScreen extends Screen {
    static final String[] ENTRIES = {"K\u00eanh th\u1ebf gi\u1edbi", "V\u1eadt ph\u1ea9m", "\u0110\u1eb7t t\u00ean",
            "Chi\u1ebfn \u0111\u1ea5u", "Tho\u00e1t"};
    public ListState page = new ListState();
    public Panel menu = new Panel();

    public MainScreen() {
        menu.panel = page;
        for (int i = 0; i < ENTRIES.length; i++) {
            menu.panel.entries.addElement(ENTRIES[i]);
        }
        menu.panel.show();
    }

    public final void enter() {
        menu.panel.show();
    }

    public final void handleInput() {
        if (GameMain.pointerReleased && GameMain.isPointerIn(0, 40, GameMain.screenWidth, ENTRIES.length * 18)) {
            GameMain.pointerReleased = false;
            // A tap picks a row by its 18-pixel height from y = 40; pointerY 80 gives (80 - 40) /
            // 18 = 2. Setting key 5 lets the branch below open that row, unless key 8 or 2 is also
            // down.
            page.index = (GameMain.pointerY - 40) / 18;
            GameMain.keys[5] = true;
        }
        if (GameMain.keys[8]) {
            GameMain.keys[8] = false;
            page.index = (page.index + 1) % ENTRIES.length;
        } else if (GameMain.keys[2]) {
            GameMain.keys[2] = false;
            // Adding ENTRIES.length before the modulo keeps the result non-negative: from 0 it
            // gives (0 + 5 - 1) % 5 = 4.
            page.index = (page.index + ENTRIES.length - 1) % ENTRIES.length;
        } else if (GameMain.keys[5]) {
            GameMain.keys[5] = false;
            open(page.index);
        }
    }

    /** Opens menu entry i. */
    public void open(int i) {
        switch (i) {
            case 0:
                if (ChannelScreen.instance == null) {
                    ChannelScreen.instance = new ChannelScreen();
                }
                GameMain.gameState.paused = true;
                GameMain.setScreen(ChannelScreen.instance);
                break;
            case 1:
                GameMain.setScreen(new ItemListScreen());
                break;
            case 2:
                new NamePrompt(this).open();
                break;
            case 3:
                GameMain.setScreen(GameMain.gameState);
                break;
            default:
                new ExitAction(this).run();
        }
    }

    public final void render(Graphics g) {
        g.setColor(0x101828);
        g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        Assets.titleFont.drawString(g, page.name.length() > 0 ? page.name : "Menu", GameMain.centerX, 18, 2);
        for (int i = 0; i < ENTRIES.length; i++) {
            if (i == page.index) {
                Draw.drawSelection(g, 10, 40 + i * 18, GameMain.screenWidth - 20, 18);
            }
            Assets.textFont.drawString(g, ENTRIES[i], 20, 42 + i * 18, 0);
        }
        super.render(g);
    }
}
