/*
 * Shows a five-entry main menu and sends the chosen entry to another screen or dialog. Showing it
 * (update) makes the menu panel's list the active one, with the shared cursor at 0. handleInput
 * moves that cursor by key or tap and opens the chosen entry. render highlights the cursor row
 * only while this list is the active one.
 */
package app.game10;

import javax.microedition.lcdui.Graphics;

/**
 * The main menu: keys 2/8 (or a tap) pick an entry, 5 opens it. Its menu panel holds the list;
 * its screen state keeps the player's name and page.
 */
public final class MainScreen extends Screen {
    static final String[] ENTRIES = {"K\u00eanh th\u1ebf gi\u1edbi", "V\u1eadt ph\u1ea9m", "\u0110\u1eb7t t\u00ean",
            "Chi\u1ebfn \u0111\u1ea5u", "Quay l\u1ea1i"};
    public ListState screen = new ListState();
    public Panel menu = new Panel();

    public MainScreen() {
        menu.stack = new ListState();
        for (int i = 0; i < ENTRIES.length; i++) {
            menu.stack.items.addElement(ENTRIES[i]);
        }
    }

    public final void update() {
        menu.stack.pop();
    }

    public final void handleInput() {
        // Rows are 18 pixels tall from y 40, so taps count only between y 40 and 130.
        if (GameMain.pointerReleased && GameMain.isInside(0, 40, GameMain.screenWidth, ENTRIES.length * 18)) {
            GameMain.pointerReleased = false;
            // For example, pointerY 77 gives (77 - 40) / 18 = 2, the third entry.
            ListState.selected = (GameMain.pointerY - 40) / 18;
            // The tap raises key 5, so the fire branch below opens the entry in this same tick
            // unless key 8 or 2 is also down.
            GameMain.keyPressed[5] = true;
        }
        if (GameMain.keyPressed[8]) {
            GameMain.keyPressed[8] = false;
            // Wraps at the bottom: from 4, (4 + 1) % 5 gives 0.
            ListState.selected = (ListState.selected + 1) % ENTRIES.length;
        } else if (GameMain.keyPressed[2]) {
            GameMain.keyPressed[2] = false;
            // Adding the length first keeps the remainder from going negative: from 0, (0 + 5 - 1)
            // % 5 gives 4.
            ListState.selected = (ListState.selected + ENTRIES.length - 1) % ENTRIES.length;
        } else if (GameMain.keyPressed[5]) {
            GameMain.keyPressed[5] = false;
            open(ListState.selected);
        }
    }

    /** Opens menu entry i. */
    public void open(int i) {
        switch (i) {
            case 0:
                // One world channel screen is built once and reused on later visits.
                if (WorldChannelScreen.instance == null) {
                    WorldChannelScreen.instance = new WorldChannelScreen();
                }
                GameMain.gameState.paused = true;
                GameMain.setScreen(WorldChannelScreen.instance);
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
            // Entry 4 goes here, and so does any other index.
            default:
                new BackListener(this).onConfirm();
        }
    }

    public final void render(Graphics g) {
        g.setColor(0x101828);
        g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        // An empty name shows the "Menu" title instead.
        Fonts.font.draw(g, screen.name.length() > 0 ? screen.name : "Menu", GameMain.centerX, 18, 2);
        for (int i = 0; i < ENTRIES.length; i++) {
            // Only the list made active by update gets the highlight.
            if (menu.stack == ListState.active && i == ListState.selected) {
                Draw.drawHighlight(g, 10, 40 + i * 18, GameMain.screenWidth - 20, 18);
            }
            Fonts.textRenderer.draw(g, ENTRIES[i], 20, 42 + i * 18, 0);
        }
        super.render(g);
    }
}
