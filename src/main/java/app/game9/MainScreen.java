/*
 * Runs the main menu: handleInput turns taps and keys 2, 8 and 5 into moves of the shared
 * Navigator.selected cursor or the opening of that entry. paintContent draws the rows 18 pixels
 * apart from y 40, the same grid the taps are mapped onto.
 */
package app.game9;

import javax.microedition.lcdui.Graphics;

/**
 * The main menu: keys 2/8 (or a tap) pick an entry, 5 opens it. Its state keeps the player's
 * name; its exit command also closes the battle view.
 */
public final class MainScreen extends Screen {
    static final String[] ENTRIES = {"K\u00eanh th\u1ebf gi\u1edbi", "V\u1eadt ph\u1ea9m", "\u0110\u1eb7t t\u00ean",
            "Chi\u1ebfn \u0111\u1ea5u", "Tho\u00e1t"};
    public Navigator state = new Navigator();
    public ScreenController menu = new ScreenController(this);
    private final ExitCommand exit = new ExitCommand(this);

    public MainScreen() {
        // The close button goes on the game state, not on this screen, so the battle view's right
        // soft key runs this menu's exit command.
        GameCanvas.gameState.closeButton = new SoftButton("\u0110\u00f3ng", exit);
    }

    public final void onEnter() {
        Navigator.selected = 0;
    }

    public final void handleInput() {
        if (GameCanvas.pointerReleased && GameCanvas.isPointerIn(0, 40, GameCanvas.width, ENTRIES.length * 18)) {
            GameCanvas.pointerReleased = false;
            // A tap picks a row: pointerY 77 gives (77-40)/18 = 2, the name entry, and setting key
            // 5 lets the branch below open it in this same tick.
            Navigator.selected = (GameCanvas.pointerY - 40) / 18;
            GameCanvas.keys[5] = true;
        }
        if (GameCanvas.keys[8]) {
            GameCanvas.keys[8] = false;
            Navigator.selected = (Navigator.selected + 1) % ENTRIES.length;
        } else if (GameCanvas.keys[2]) {
            GameCanvas.keys[2] = false;
            // Adding the length before the modulo keeps the result from going negative: from 0
            // this gives (0+5-1)%5 = 4, the last entry.
            Navigator.selected = (Navigator.selected + ENTRIES.length - 1) % ENTRIES.length;
        } else if (GameCanvas.keys[5]) {
            GameCanvas.keys[5] = false;
            open(Navigator.selected);
        }
    }

    /** Opens menu entry i. */
    public void open(int i) {
        switch (i) {
            case 0:
                if (ChannelListScreen.instance == null) {
                    ChannelListScreen.instance = new ChannelListScreen();
                }
                // The list instance is kept between openings, and the battle pauses while it is
                // up.
                GameCanvas.gameState.paused = true;
                GameCanvas.showScreen(ChannelListScreen.instance);
                break;
            case 1:
                GameCanvas.showScreen(new ListScreen());
                break;
            case 2:
                menu.openNameEntry();
                break;
            case 3:
                GameCanvas.showScreen(GameCanvas.gameState);
                break;
            default:
                exit.execute();
        }
    }

    public final void paintContent(Graphics g) {
        g.setColor(0x101828);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        // The player's name replaces the title once one has been set.
        FontHelper.font.draw(g, state.name.length() > 0 ? state.name : "Menu", MainCanvas.centerX, 18, 2);
        for (int i = 0; i < ENTRIES.length; i++) {
            if (i == Navigator.selected) {
                DrawUtil.fillRect(g, 10, 40 + i * 18, GameCanvas.width - 20, 18);
            }
            FontHelper.textRenderer.draw(g, ENTRIES[i], 20, 42 + i * 18, 0);
        }
        super.paintContent(g);
    }
}
