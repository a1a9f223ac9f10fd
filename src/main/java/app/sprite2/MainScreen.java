/*
 * Keeps the menu entries in the menu panel's list; activating it, on construction and on every
 * reload, makes it the active list and puts the shared cursor on the first entry. Taps and keys 2
 * and 8 move that cursor, key 5 opens the entry, and paint titles the screen with the name field's
 * text.
 */
package app.sprite2;

import javax.microedition.lcdui.Graphics;

/**
 * The main menu: keys 2/8 (or a tap) pick an entry, 5 opens it. Its name field keeps the
 * player's name.
 */
public final class MainScreen extends Screen {
    static final String[] ENTRIES = {"K\u00eanh th\u1ebf gi\u1edbi", "V\u1eadt ph\u1ea9m", "\u0110\u1eb7t t\u00ean",
            "Chi\u1ebfn \u0111\u1ea5u", "\u0110\u1ed9 s\u00e1ng", "Tho\u00e1t"};
    public Panel menu = new Panel();
    public Panel nameField = new Panel();

    public MainScreen() {
        menu.cursor = new ListState();
        for (int i = 0; i < ENTRIES.length; i++) {
            menu.cursor.items.addElement(ENTRIES[i]);
        }
        menu.cursor.activate();
    }

    public final void reload() {
        menu.cursor.activate();
    }

    public final void processInput() {
        // Rows are 18 px from y 40: a tap released at y 80 picks (80 - 40) / 18 = 2 and raises key
        // 5, so this pass opens it unless 8 or 2 is also pending.
        if (GameMain.pointerReleased && GameMain.isPointerIn(0, 40, GameMain.width, ENTRIES.length * 18)) {
            GameMain.pointerReleased = false;
            ListState.selectedIndex = (GameMain.pointerY - 40) / 18;
            GameMain.keys[5] = true;
        }
        if (GameMain.keys[8]) {
            GameMain.keys[8] = false;
            ListState.selectedIndex = (ListState.selectedIndex + 1) % ENTRIES.length;
        } else if (GameMain.keys[2]) {
            GameMain.keys[2] = false;
            // Adding the length before subtracting keeps the value non-negative: from 0 it gives
            // (0 + 6 - 1) % 6 = 5, the last entry.
            ListState.selectedIndex = (ListState.selectedIndex + ENTRIES.length - 1) % ENTRIES.length;
        } else if (GameMain.keys[5]) {
            GameMain.keys[5] = false;
            open(ListState.selectedIndex);
        }
    }

    /** Opens menu entry i. */
    public void open(int i) {
        // Entry 0 reuses one shared channel screen and pauses the battle, which tick then skips;
        // entry 3 shows the game state itself; any index outside 0 to 4 runs MenuCommandListener.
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
                new NameEntry(this).open();
                break;
            case 3:
                GameMain.setScreen(GameMain.gameState);
                break;
            case 4:
                GameCanvas.showForm(new app.ixtatec.microedition.MrKiet4.Form(ENTRIES[4]));
                break;
            default:
                new MenuCommandListener(this).perform();
        }
    }

    public final void paint(Graphics g) {
        g.setColor(0x101828);
        g.fillRect(0, 0, GameMain.width, GameMain.height);
        String name = nameField.input.getText();
        Fonts.titleFont.drawString(g, name.length() > 0 ? name : "Menu", GameMain.centerX, 18, 2);
        for (int i = 0; i < ENTRIES.length; i++) {
            // selectedIndex is shared by every list, so the highlight shows only while the menu's
            // own list is active.
            if (menu.cursor == ListState.active && i == ListState.selectedIndex) {
                Draw.drawHighlight(g, 10, 40 + i * 18, GameMain.width - 20, 18);
            }
            Fonts.smallFont.drawString(g, ENTRIES[i], 20, 42 + i * 18, 0);
        }
        super.paint(g);
    }
}
