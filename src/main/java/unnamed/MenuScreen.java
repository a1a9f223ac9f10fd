/*
 * Shows a titled list of MenuItem labels in 18 pixel rows from y = 30 and keeps the highlighted
 * index, which selectedIndex exposes. The one instance held as GameMain.menu opens the chosen
 * entry's screen; any other instance only moves its selection and leaves its Menu and close
 * buttons to Screen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A list screen: keys 2/8 (or a tap) pick an entry. The main menu opens its entry with 5; the
 * other lists (items, clan ranking) have a Menu button whose popup holds the entry's buttons.
 */
public final class MenuScreen extends Screen {
    static final String[] ENTRIES = {"Nh\u00e2n v\u1eadt", "Bang h\u1ed9i", "Menu bang", "T\u1ea1o bang",
            "V\u1eadt ph\u1ea9m", "Chi\u1ebfn \u0111\u1ea5u"};
    public String title;
    public Vector items;
    public Button useButton;
    public Button equipButton;
    private int selected;

    public MenuScreen(String title, Vector items) {
        this.title = title;
        this.items = items;
        useButton = new Button("S\u1eed d\u1ee5ng", new NoOpAction(this));
        equipButton = new Button("Trang b\u1ecb", new NoOpAction(this));
        okButton = new Button("Menu", new PopupMenuAction(this));
        closeButton = backButton();
    }

    public static int selectedIndex(MenuScreen screen) {
        return screen.selected;
    }

    public final void tick() {
        // A tap on a row picks it: pointer y 70 gives (70 - 30) / 18 = 2. On the main menu the tap
        // also sets key 5, so the same tick opens that entry.
        if (GameMain.pointerReleased && GameMain.isPointerInside(0, 30, GameMain.width, items.size() * 18)) {
            GameMain.pointerReleased = false;
            selected = (GameMain.pointerY - 30) / 18;
            GameMain.keyState[5] = this == GameMain.menu;
        }
        if (GameMain.keyState[8]) {
            GameMain.keyState[8] = false;
            // Both directions wrap. Adding size before the modulo keeps a step up from 0
            // non-negative, so with six entries, 0 goes to 5.
            selected = (selected + 1) % items.size();
        } else if (GameMain.keyState[2]) {
            GameMain.keyState[2] = false;
            selected = (selected + items.size() - 1) % items.size();
        } else if (GameMain.keyState[5]) {
            GameMain.keyState[5] = false;
            if (this == GameMain.menu) {
                open(selected);
            }
        }
        super.tick();
    }

    /** Opens main menu entry i. */
    public void open(int i) {
        switch (i) {
            case 0:
                // The character screen is made once and reused on every later visit.
                if (CharacterCreationScreen.instance == null) {
                    CharacterCreationScreen.instance = new CharacterCreationScreen();
                }
                CharacterCreationScreen.instance.show();
                break;
            case 1:
                GameMain.clans.show();
                break;
            case 2:
                GameMain.gameState.clanMenu.show();
                break;
            case 3:
                GameMain.gameState.clanMenu.pages.createClan();
                break;
            case 4:
                // A new items list is built each time, so its selection starts at the top.
                new MenuScreen(ENTRIES[4], GameMain.items).show();
                break;
            // Entry 5 and any higher index open the battle view.
            default:
                GameMain.gameState.show();
        }
    }

    public void paint(Graphics g) {
        Utils.drawBox(g, 0, 0, GameMain.width, GameMain.height);
        TextRenderer.font.drawString(g, title, GameMain.centerX, 8, 2);
        for (int i = 0; i < items.size(); i++) {
            if (i == selected) {
                g.setColor(0x406090);
                g.fillRect(8, 30 + i * 18, GameMain.width - 16, 18);
            }
            MenuItem item = (MenuItem) items.elementAt(i);
            TextRenderer.font.drawString(g, item.label, 16, 32 + i * 18, 0);
        }
        super.paint(g);
    }
}
