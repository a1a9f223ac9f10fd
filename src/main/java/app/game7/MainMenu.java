/*
 * The main menu keeps its entries in its own list controller and moves ListController's shared
 * cursor over them. Keys are read once per tick in a fixed priority. A tap is turned into a cursor
 * move plus a fire press, so taps and keys share one path into open. Opening an entry either
 * switches the screen or shows a dialog over the menu.
 */
package app.game7;

import javax.microedition.lcdui.Graphics;

/**
 * The main menu: keys 2/8 (or a tap) pick an entry, 5 opens it. Its preferences keep the
 * player's name, page and tab; its menu panel keeps the list of entries.
 */
public final class MainMenu extends Screen {
    static final String[] ENTRIES = {"K\u00eanh th\u1ebf gi\u1edbi", "V\u1eadt ph\u1ea9m", "\u0110\u1eb7t t\u00ean",
            "Chi\u1ebfn \u0111\u1ea5u", "Quay l\u1ea1i"};
    public Preferences preferences = new Preferences();
    public Panel menu = new Panel();

    public MainMenu() {
        menu.controller = new ListController();
        for (int i = 0; i < ENTRIES.length; i++) {
            menu.controller.rows.addElement(ENTRIES[i]);
        }
        menu.controller.show();
    }

    public final void onOpen() {
        // show makes this menu's list active again and resets the cursor to the first entry,
        // because other lists share the same cursor.
        menu.controller.show();
    }

    public final void update() {
        // The entries start at y 40 and each is 18 px tall.
        if (GameMain.pointerReleased && GameMain.isInside(0, 40, GameMain.width, ENTRIES.length * 18)) {
            GameMain.pointerReleased = false;
            // For example, a tap at y 77 selects row (77 - 40) / 18 = 2.
            ListController.selectedIndex = (GameMain.pointerY - 40) / 18;
            // Fire is pressed so that the else-if chain below opens the tapped row in this same
            // tick. If key 8 or 2 is also down, that key wins, and the fire press waits for the
            // next tick at the moved cursor.
            GameMain.keys[5] = true;
        }
        if (GameMain.keys[8]) {
            GameMain.keys[8] = false;
            ListController.selectedIndex = (ListController.selectedIndex + 1) % ENTRIES.length;
        } else if (GameMain.keys[2]) {
            GameMain.keys[2] = false;
            // ENTRIES.length - 1 is added instead of subtracting 1, so that the modulo never goes
            // negative: from 0 the cursor wraps to (0 + 4) % 5 = 4.
            ListController.selectedIndex = (ListController.selectedIndex + ENTRIES.length - 1) % ENTRIES.length;
        } else if (GameMain.keys[5]) {
            GameMain.keys[5] = false;
            open(ListController.selectedIndex);
        }
    }

    /** Opens menu entry i. */
    public void open(int i) {
        switch (i) {
            case 0:
                // The chat screen is created only once and reused, and the battle field is paused
                // while it shows.
                if (WorldChannelScreen.instance == null) {
                    WorldChannelScreen.instance = new WorldChannelScreen();
                }
                GameMain.gameState.paused = true;
                GameMain.setScreen(WorldChannelScreen.instance);
                break;
            case 1:
                GameMain.setScreen(new ListScreen());
                break;
            case 2:
                // The name dialog opens over the menu, and the current screen stays the menu.
                new NameEntry(this).open();
                break;
            case 3:
                GameMain.setScreen(GameMain.gameState);
                break;
            // The last entry and any other index run ReturnToMenuAction.
            default:
                new ReturnToMenuAction(this).run();
        }
    }

    public final void drawScreen(Graphics g) {
        g.setColor(0x101828);
        g.fillRect(0, 0, GameMain.width, GameMain.height);
        Fonts.font.drawString(g, preferences.name.length() > 0 ? preferences.name : "Menu", GameMain.centerX, 18, 2);
        for (int i = 0; i < ENTRIES.length; i++) {
            // The cursor is shared, so the highlight is drawn only while this menu's list is the
            // active one.
            if (menu.controller == ListController.active && i == ListController.selectedIndex) {
                DrawUtil.drawHighlight(g, 10, 40 + i * 18, GameMain.width - 20, 18);
            }
            Fonts.smallFont.drawString(g, ENTRIES[i], 20, 42 + i * 18, 0);
        }
        super.drawScreen(g);
    }
}
