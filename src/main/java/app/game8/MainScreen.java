/*
 * Keeps the five fixed entries in a ListState whose panel index is the cursor. Showing the screen
 * again puts the cursor back on the first entry. A tap on a row moves the cursor there and marks
 * key 5 as pressed, so the same branch opens it as the fire key would. open switches screens for
 * entries 0, 1 and 3, opens the name dialog for 2, and runs the exit action for any other index.
 */
package app.game8;

import javax.microedition.lcdui.Graphics;

/**
 * The main menu: keys 2/8 (or a tap) pick an entry, 5 opens it. Its navigator keeps the player's
 * name and page; its menu panel's index is the cursor.
 */
public final class MainScreen extends BaseScreen {
    static final String[] ENTRIES = {"K\u00eanh th\u1ebf gi\u1edbi", "V\u1eadt ph\u1ea9m", "\u0110\u1eb7t t\u00ean",
            "Chi\u1ebfn \u0111\u1ea5u", "Quay l\u1ea1i"};
    static final String NAME_PROMPT = "Nh\u1eadp t\u00ean nh\u00e2n v\u1eadt m\u1edbi c\u1ee7a b\u1ea1n (kh\u00f4ng \u0111\u1ec3 tr\u1ed1ng)";
    public Navigator navigator = new Navigator();
    public ListState menu = new ListState();

    public MainScreen() {
        for (int i = 0; i < ENTRIES.length; i++) {
            menu.entries.addElement(ENTRIES[i]);
        }
        menu.panel.show();
    }

    public final void onShow() {
        menu.panel.show();
    }

    public final void handleInput() {
        int rows = menu.entries.size();
        if (GameMain.pointerReleased && GameMain.isPointerInRect(0, 40, GameMain.screenWidth, rows * 18)) {
            GameMain.pointerReleased = false;
            // Rows are 18 pixels tall from y 40. Example: a tap at y 80 gives (80 - 40) / 18 = 2.
            menu.panel.index = (GameMain.pointerY - 40) / 18;
            GameMain.keys[5] = true;
        }
        if (GameMain.keys[8]) {
            GameMain.keys[8] = false;
            // Moves wrap around. With 5 rows, going up from 0 gives (0 + 4) % 5 = 4.
            menu.panel.index = (menu.panel.index + 1) % rows;
        } else if (GameMain.keys[2]) {
            GameMain.keys[2] = false;
            menu.panel.index = (menu.panel.index + rows - 1) % rows;
        } else if (GameMain.keys[5]) {
            GameMain.keys[5] = false;
            open(menu.panel.index);
        }
    }

    /** Opens menu entry i. */
    public void open(int i) {
        switch (i) {
            case 0:
                // The world channel screen is built once and kept, and the World is paused while
                // it is open.
                if (WorldChannelScreen.instance == null) {
                    WorldChannelScreen.instance = new WorldChannelScreen();
                }
                GameMain.gameState.paused = true;
                GameMain.setScreen(WorldChannelScreen.instance);
                break;
            case 1:
                // A new item list is built each time, so it reflects the owned codes of that
                // moment.
                GameMain.setScreen(new ItemListScreen());
                break;
            case 2:
                new NameEntry(this).open();
                break;
            case 3:
                GameMain.setScreen(GameMain.gameState);
                break;
            default:
                // Any index other than 0 to 3 lands here, including the last entry, 4.
                new ExitAction(this).execute();
        }
    }

    public final void render(Graphics g) {
        g.setColor(0x101828);
        g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        // The title shows the player's name once one is set, and Menu otherwise.
        Fonts.font.drawString(g, navigator.value.length() > 0 ? navigator.value : "Menu", GameMain.centerX, 18, 2);
        for (int i = 0; i < menu.entries.size(); i++) {
            // The highlight follows the cursor only while the panel is visible.
            if (menu.panel.visible && i == menu.panel.index) {
                DrawUtil.drawHighlight(g, 10, 40 + i * 18, GameMain.screenWidth - 20, 18);
            }
            Fonts.textFont.drawString(g, (String) menu.entries.elementAt(i), 20, 42 + i * 18, 0);
        }
        Fonts.textFont.drawString(g, "Trang " + navigator.page, 4, 2, 0);
        super.render(g);
    }
}
