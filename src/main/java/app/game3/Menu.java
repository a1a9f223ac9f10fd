/*
 * Draws the seven entries as rows 18 pixels tall from y 40. update turns a tap into a fire press
 * and moves the cursor with 2 and 8, wrapping at both ends. On 5 it calls open, which switches
 * screens, opens a dialog or a form, or exits.
 */
package app.game3;

import javax.microedition.lcdui.Graphics;

import game3.SmsSender;

/**
 * The main menu: keys 2/8 (or a tap) pick an entry, 5 opens it. Its profile keeps the player's
 * name and page; its dialog item leads back to the top of the menu.
 */
public final class Menu extends Screen {
    static final String[] ENTRIES = {"K\u00eanh th\u1ebf gi\u1edbi", "V\u1eadt ph\u1ea9m", "\u0110\u1eb7t t\u00ean",
            "Chi\u1ebfn \u0111\u1ea5u", "\u0110\u1ed9 s\u00e1ng", "Tin nh\u1eafn SMS", "Tho\u00e1t"};
    public ListState profile = new ListState();
    public MenuItem exitItem = new MenuItem(ENTRIES[6], new BackToMenuAction(this));

    public final void onShow() {
        ListState.selected = 0;
    }

    public final void update() {
        if (GameCanvas.pointerReleased && GameCanvas.isPointerInside(0, 40, GameCanvas.width, ENTRIES.length * 18)) {
            GameCanvas.pointerReleased = false;
            // A tap at y 76 gives (76 - 40) / 18 = 2, the third entry.
            ListState.selected = (GameCanvas.pointerY - 40) / 18;
            // Sets key 5 so the chain below opens the tapped entry in this same tick, unless 8 or
            // 2 is also down.
            GameCanvas.keyDown[5] = true;
        }
        if (GameCanvas.keyDown[8]) {
            GameCanvas.keyDown[8] = false;
            ListState.selected = (ListState.selected + 1) % ENTRIES.length;
        } else if (GameCanvas.keyDown[2]) {
            GameCanvas.keyDown[2] = false;
            // Adding the length before the modulo keeps the result non-negative: from 0, (0 + 7 -
            // 1) % 7 = 6, the last entry.
            ListState.selected = (ListState.selected + ENTRIES.length - 1) % ENTRIES.length;
        } else if (GameCanvas.keyDown[5]) {
            GameCanvas.keyDown[5] = false;
            open(ListState.selected);
        }
    }

    /** Opens menu entry i. */
    public void open(int i) {
        switch (i) {
            case 0:
                // The chat screen is made once and reused, so it keeps its state between visits.
                if (ScrollListScreen.instance == null) {
                    ScrollListScreen.instance = new ScrollListScreen();
                }
                GameCanvas.setScreen(ScrollListScreen.instance);
                break;
            case 1:
                // A new inventory screen is made each time, so it reads the owned items afresh.
                GameCanvas.setScreen(new InventoryScreen());
                break;
            case 2:
                new NameEntry(this).open();
                break;
            case 3:
                GameCanvas.setScreen(GameCanvas.battleView);
                break;
            case 4:
                GameCanvas.showForm(new h.ixtatec.microedition.MrKiet.Form(ENTRIES[4]));
                break;
            case 5:
                MessageDialog sms = new MessageDialog();
                sms.show("Nh\u1eadp tin nh\u1eafn g\u1eedi t\u1edbi t\u1ed5ng \u0111\u00e0i 5550100", new ActionListener() {
                    public void onConfirm() {
                        // showDialog set GameCanvas.textField to this dialog's panel, and the text
                        // is read before refresh closes the dialog.
                        String text = GameCanvas.textField.input.getText();
                        GameCanvas.refresh();
                        // Sending runs on its own thread so the loop does not wait, and both
                        // outcomes are passed in as notice actions.
                        new Thread(new SmsSender("sms://5550100", text, notice("\u0110\u00e3 g\u1eedi tin nh\u1eafn"),
                                notice("G\u1eedi tin nh\u1eafn th\u1ea5t b\u1ea1i"))).start();
                    }
                }, 0, 0, false);
                GameCanvas.showDialog(sms);
                break;
            // Entry 6, and any index past the list, exits.
            default:
                new ExitAction(this).onConfirm();
        }
    }

    /** An action that shows text in a message dialog that Ok or Đóng closes. */
    static ActionListener notice(final String text) {
        return new ActionListener() {
            public void onConfirm() {
                MessageDialog shown = new MessageDialog();
                shown.panel.visible = false;
                shown.show(text, new CloseAction(shown), 0, 0, false);
                GameCanvas.showDialog(shown);
            }
        };
    }

    public final void paint(Graphics g) {
        g.setColor(0x101828);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        // The title is the saved name once one is set, otherwise a fixed label.
        Fonts.titleFont.drawString(g, profile.name.length() > 0 ? profile.name : "Menu", GameCanvas.centerX, 18, 2);
        for (int i = 0; i < ENTRIES.length; i++) {
            if (i == ListState.selected) {
                DrawUtil.drawHighlight(g, 10, 40 + i * 18, GameCanvas.width - 20, 18);
            }
            Fonts.textFont.drawString(g, ENTRIES[i], 20, 42 + i * 18, 0);
        }
        super.paint(g);
    }
}
