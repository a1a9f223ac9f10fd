/*
 * Runs the main menu, reading taps and keys each tick and opening the chosen screen through
 * GameMain.setScreen. Tapping a row selects it and sets key 5, so the same tick opens it through
 * the key path. The battle field is paused while the channel list shows and unpaused when it is
 * opened, and the battle field and the item list share one back action.
 */
package game.core2;

import javax.microedition.lcdui.Graphics;

/**
 * The main menu: keys 2/8 (or a tap) pick an entry, 5 opens it. Its menu panel keeps the cursor,
 * the stage, the player's name as its title and the screen opened from it, which the back action
 * closes.
 */
public final class MainScreen extends Screen {
    static final String[] ENTRIES = {"K\u00eanh th\u1ebf gi\u1edbi", "V\u1eadt ph\u1ea9m", "\u0110\u1eb7t t\u00ean",
            "Chi\u1ebfn \u0111\u1ea5u"};
    public Panel menu = new Panel();
    private final ReturnToMenuAction back = new ReturnToMenuAction(this);

    public MainScreen() {
        menu.y = 40;
        menu.rowHeight = 18;
        menu.setCount(ENTRIES.length);
        // The game world must already exist, because its back button is set here.
        GameMain.gameState.softButton = new Button("Quay l\u1ea1i", back);
    }

    public final void update() {
        if (GameMain.pointerReleased && GameMain.isPointerInside(0, menu.y, GameMain.screenWidth, menu.count * menu.rowHeight)) {
            GameMain.pointerReleased = false;
            // A tap at y 81 gives (81 - 40) / 18 = 2, which is the third row.
            menu.selection = (GameMain.pointerY - menu.y) / menu.rowHeight;
            GameMain.keys[5] = true;
        }
        if (GameMain.keys[8]) {
            GameMain.keys[8] = false;
            // With 4 entries, 3 wraps to 0.
            menu.selection = (menu.selection + 1) % menu.count;
        } else if (GameMain.keys[2]) {
            GameMain.keys[2] = false;
            // Adding count before the remainder keeps it non-negative, so 0 goes to 3.
            menu.selection = (menu.selection + menu.count - 1) % menu.count;
        } else if (GameMain.keys[5]) {
            GameMain.keys[5] = false;
            open(menu.selection);
        }
    }

    /** Opens menu entry i. */
    public void open(int i) {
        switch (i) {
            case 0:
                // The channel list is created once and reused on later visits.
                if (ChannelListScreen.instance == null) {
                    ChannelListScreen.instance = new ChannelListScreen();
                }
                GameMain.gameState.paused = true;
                show(ChannelListScreen.instance);
                break;
            case 1:
                // A fresh item list is made each time, so its rows are rebuilt from the held
                // codes.
                ItemListScreen items = new ItemListScreen();
                items.softButton = new Button("Quay l\u1ea1i", back);
                show(items);
                break;
            case 2:
                new NameEntry(this).open();
                break;
            // Any other index, including 3, opens the battle field.
            default:
                GameMain.gameState.paused = false;
                show(GameMain.gameState);
        }
    }

    private void show(Screen screen) {
        menu.submenu = screen;
        GameMain.setScreen(screen);
    }

    public final void paint(Graphics g) {
        g.setColor(0x101828);
        g.fillRect(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        // An empty title, before a name is set, shows Menu.
        Assets.titleFont.drawString(g, menu.title.length() > 0 ? menu.title : "Menu", GameMain.centerX, 14, 2);
        for (int i = 0; i < menu.count; i++) {
            if (i == menu.selection) {
                Draw.drawHighlight(g, 10, menu.y + i * menu.rowHeight, GameMain.screenWidth - 20, menu.rowHeight);
            }
            Assets.textFont.drawString(g, ENTRIES[i], 20, menu.y + 2 + i * menu.rowHeight, 0);
        }
        super.paint(g);
    }
}
