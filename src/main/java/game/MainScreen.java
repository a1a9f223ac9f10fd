/*
 * Keeps the main menu's six entries in a list of its own and drives it each tick. A tap or the 2/8
 * keys move the shared ListState.selected cursor, and fire opens the picked entry, which switches
 * screen, opens a dialog or runs the exit action. onShow makes the menu list active again, so the
 * cursor is back on entry 0 each time the menu returns.
 */
package game;

import javax.microedition.lcdui.Graphics;

/**
 * The main menu: keys 2/8 (or a tap) pick an entry, 5 opens it. Its state keeps the player's
 * name and page.
 */
public final class MainScreen extends Screen {
    static final String[] ENTRIES = {"K\u00eanh th\u1ebf gi\u1edbi", "V\u1eadt ph\u1ea9m", "\u0110\u1eb7t t\u00ean",
            "Chi\u1ebfn \u0111\u1ea5u", "\u0110\u1ed9 s\u00e1ng", "Tho\u00e1t"};
    public ListState state = new ListState();
    public Panel menu = new Panel();

    public MainScreen() {
        menu.list = new ListState();
        for (int i = 0; i < ENTRIES.length; i++) {
            menu.list.items.addElement(ENTRIES[i]);
        }
        menu.list.activate();
    }

    public final void onShow() {
        menu.list.activate();
    }

    public final void update() {
        // A tap inside the rows (18 px each, from y 40) picks a row and sets the fire key, so the
        // same tick opens it: pointerY 85 gives (85 - 40) / 18 = 2.
        if (GameCanvas.pointerReleased && GameCanvas.isPointerInside(0, 40, GameCanvas.width, ENTRIES.length * 18)) {
            GameCanvas.pointerReleased = false;
            ListState.selected = (GameCanvas.pointerY - 40) / 18;
            GameCanvas.keys[5] = true;
        }
        if (GameCanvas.keys[8]) {
            GameCanvas.keys[8] = false;
            ListState.selected = (ListState.selected + 1) % ENTRIES.length;
        } else if (GameCanvas.keys[2]) {
            GameCanvas.keys[2] = false;
            // Adding the length before the modulo keeps the index non-negative: from 0 it gives (0
            // + 6 - 1) % 6 = 5, the last entry.
            ListState.selected = (ListState.selected + ENTRIES.length - 1) % ENTRIES.length;
        } else if (GameCanvas.keys[5]) {
            GameCanvas.keys[5] = false;
            open(ListState.selected);
        }
    }

    /** Opens menu entry i. */
    public void open(int i) {
        switch (i) {
            case 0:
                // One channel screen is built on first use and reused after that; the battle is
                // paused while it shows.
                if (ChannelScreen.instance == null) {
                    ChannelScreen.instance = new ChannelScreen();
                }
                GameCanvas.gameState.paused = true;
                GameCanvas.setScreen(ChannelScreen.instance);
                break;
            case 1:
                GameCanvas.setScreen(new ItemListScreen());
                break;
            case 2:
                new NameEntry(this).open();
                break;
            case 3:
                GameCanvas.setScreen(GameCanvas.gameState);
                break;
            case 4:
                GameCanvas.showForm(new app.ixtatec.microedition.MrKiet.Form(ENTRIES[4]));
                break;
            default:
                new ExitAction(this).run();
        }
    }

    public final void renderScreen(Graphics g) {
        g.setColor(0x101828);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        Fonts.font.drawString(g, state.name.length() > 0 ? state.name : "Menu", GameCanvas.centerX, 18, 2);
        for (int i = 0; i < ENTRIES.length; i++) {
            // The cursor is static and shared by all lists, so it is drawn only while this menu's
            // list is the active one.
            if (menu.list == ListState.active && i == ListState.selected) {
                GameUtil.drawHighlight(g, 10, 40 + i * 18, GameCanvas.width - 20, 18);
            }
            Fonts.text.drawString(g, ENTRIES[i], 20, 42 + i * 18, 0);
        }
        super.renderScreen(g);
    }
}
