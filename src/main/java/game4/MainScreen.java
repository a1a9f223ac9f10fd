/*
 * Runs the main menu: tick turns keys or a tap into a cursor move or an open, and open switches to
 * the chosen screen, dialog or battle view. Tap rows and drawn rows share one geometry: 18 pixels
 * each, starting at y 40.
 */
package game4;

import javax.microedition.lcdui.Graphics;

/**
 * The main menu: keys 2/8 (or a tap) pick an entry, 5 opens it. Its entry keeps the player's
 * name and state; its centre command comes back to it, and its back action also closes the
 * battle view.
 */
public final class MainScreen extends Screen {
    static final String[] ENTRIES = {"K\u00eanh th\u1ebf gi\u1edbi", "V\u1eadt ph\u1ea9m", "\u0110\u1eb7t t\u00ean",
            "Chi\u1ebfn \u0111\u1ea5u", "Tho\u00e1t"};
    public ListState entry = new ListState();
    public Button centerCommand = new Button("Menu", new Action() {
        public void onConfirm() {
            GameCanvas.setScreen(MainScreen.this);
        }
    });
    /**
     * Field initializers run before the constructor body, so back exists when it is handed to the
     * game state, which must itself already exist.
     */
    private final ReturnToMenuAction back = new ReturnToMenuAction(this);

    public MainScreen() {
        MainCanvas.gameState.softKey = new Button("\u0110\u00f3ng", back);
    }

    public final void enter() {
        entry.index = 0;
    }

    public final void tick() {
        if (MainCanvas.pointerReleased && MainCanvas.isPointerIn(0, 40, MainCanvas.width, ENTRIES.length * 18)) {
            MainCanvas.pointerReleased = false;
            // A tap picks the row under the pointer and sets key 5, so it opens through the same
            // path as the key. For example, pointerY 77 gives (77 - 40) / 18 = 2.
            entry.index = (MainCanvas.pointerY - 40) / 18;
            MainCanvas.keys[5] = true;
        }
        if (MainCanvas.keys[8]) {
            MainCanvas.keys[8] = false;
            // Both directions wrap: down from entry 4 goes to 0, and up from 0 gives (0 + 5 - 1) %
            // 5 = 4.
            entry.index = (entry.index + 1) % ENTRIES.length;
        } else if (MainCanvas.keys[2]) {
            MainCanvas.keys[2] = false;
            entry.index = (entry.index + ENTRIES.length - 1) % ENTRIES.length;
        } else if (MainCanvas.keys[5]) {
            MainCanvas.keys[5] = false;
            open(entry.index);
        }
    }

    /** Opens menu entry i. */
    public void open(int i) {
        switch (i) {
            case 0:
                // Made once and reused; the battle field is paused before it is shown.
                if (ChannelScreen.instance == null) {
                    ChannelScreen.instance = new ChannelScreen();
                }
                MainCanvas.gameState.paused = true;
                GameCanvas.setScreen(ChannelScreen.instance);
                break;
            case 1:
                // Built anew each time, so it lists the currently owned items.
                GameCanvas.setScreen(new ItemListScreen());
                break;
            case 2:
                new NamePrompt(this).open();
                break;
            case 3:
                GameCanvas.setScreen(MainCanvas.gameState);
                break;
            // Entry 4, and any other index, falls through to the back action.
            default:
                back.onConfirm();
        }
    }

    public final void render(Graphics g) {
        g.setColor(0x101828);
        g.fillRect(0, 0, MainCanvas.width, MainCanvas.height);
        Fonts.title.drawString(g, entry.name.length() > 0 ? entry.name : "Menu", GameCanvas.centerX, 18, 2);
        for (int i = 0; i < ENTRIES.length; i++) {
            if (i == entry.index) {
                Draw.drawHighlight(g, 10, 40 + i * 18, MainCanvas.width - 20, 18);
            }
            Fonts.normal.drawString(g, ENTRIES[i], 20, 42 + i * 18, 0);
        }
        super.render(g);
    }
}
