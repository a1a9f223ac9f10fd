/*
 * Runs the main menu, a fixed list of seven entries drawn as 18 px rows from y 40. update turns a
 * tap or key 8, 2 or 5 into a move of the shared NavState cursor or a call to open. open switches
 * screens, opens a dialog or starts an SMS send. The cursor is static in NavState, so the menu's
 * own list must be the active one; the constructor and onShow make it so.
 */
package app.game5;

import javax.microedition.lcdui.Graphics;

import app.game6.SmsSender;

/**
 * The main menu: keys 2/8 (or a tap) pick an entry, 5 opens it. Its nav state keeps the player's
 * name and step; its menu keeps the list of entries in view.
 */
public final class MainMenu extends BaseScreen {
    /**
     * The order matters: open switches on the index, and index 6 falls to the default branch.
     */
    static final String[] ENTRIES = {"K\u00eanh th\u1ebf gi\u1edbi", "V\u1eadt ph\u1ea9m", "\u0110\u1eb7t t\u00ean",
            "Chi\u1ebfn \u0111\u1ea5u", "\u0110\u1ed9 s\u00e1ng", "G\u1eedi SMS", "Quay l\u1ea1i"};
    static final String SMS_ADDRESS = "sms://5550100";
    public NavState nav = new NavState();
    public PopupFrame menu = new PopupFrame();

    public MainMenu() {
        menu.view = new NavState();
        for (int i = 0; i < ENTRIES.length; i++) {
            menu.view.items.addElement(ENTRIES[i]);
        }
        menu.view.show();
    }

    public final void onShow() {
        menu.view.show();
    }

    public final void update() {
        // A tap on a row moves the cursor there and sets key 5, so the same tick opens that entry:
        // a tap at y 80 gives (80 - 40) / 18 = 2.
        if (GameCanvas.pointerReleased && GameCanvas.isPointerIn(0, 40, GameCanvas.screenWidth, ENTRIES.length * 18)) {
            GameCanvas.pointerReleased = false;
            NavState.selected = (GameCanvas.pointerY - 40) / 18;
            GameCanvas.keyPressed[5] = true;
        }
        if (GameCanvas.keyPressed[8]) {
            GameCanvas.keyPressed[8] = false;
            // The cursor wraps: key 8 on the last entry goes to 0. Key 2 on entry 0 goes to 6,
            // because the length is added before the modulo so the value never goes negative.
            NavState.selected = (NavState.selected + 1) % ENTRIES.length;
        } else if (GameCanvas.keyPressed[2]) {
            GameCanvas.keyPressed[2] = false;
            NavState.selected = (NavState.selected + ENTRIES.length - 1) % ENTRIES.length;
        } else if (GameCanvas.keyPressed[5]) {
            GameCanvas.keyPressed[5] = false;
            open(NavState.selected);
        }
    }

    /** Opens menu entry i. */
    public void open(int i) {
        switch (i) {
            case 0:
                // The channel screen is made on first use and reused, so it keeps its state across
                // visits.
                if (ChannelScreen.instance == null) {
                    ChannelScreen.instance = new ChannelScreen();
                }
                GameCanvas.setScreen(ChannelScreen.instance);
                break;
            case 1:
                GameCanvas.setScreen(new ItemListScreen());
                break;
            case 2:
                new NameEntry(this).open();
                break;
            case 3:
                // The battle reuses the shared game state, so the player and targets keep their hp
                // between visits.
                GameCanvas.setScreen(GameCanvas.gameState);
                break;
            case 4:
                GameCanvas.showForm(new j.ixtatec.microedition.MrKiet.Form(ENTRIES[4]));
                break;
            case 5:
                openSms();
                break;
            default:
                new ReturnToMenuCallback(this).onConfirm();
        }
    }

    /** Asks for a text; Ok sends it by SMS in a thread, and a dialog tells how it went. */
    private static void openSms() {
        MessageDialog dialog = new MessageDialog();
        dialog.show("Nh\u1eadp n\u1ed9i dung tin nh\u1eafn g\u1eedi t\u1edbi t\u1ed5ng \u0111\u00e0i 5550100", new Callback() {
            public void onConfirm() {
                // The text is read before the dialog closes. The send runs on its own thread, off
                // the UI thread, and SmsSender gets two notice callbacks.
                String text = GameCanvas.textField.editor.getText();
                GameCanvas.closeDialog();
                new Thread(new SmsSender(SMS_ADDRESS, text, notice("\u0110\u00e3 g\u1eedi tin nh\u1eafn"),
                        notice("G\u1eedi tin nh\u1eafn th\u1ea5t b\u1ea1i"))).start();
            }
        }, 0, 0, false);
        GameCanvas.showDialog(dialog);
    }

    /** An action that shows text in a message dialog without its text field. */
    static Callback notice(final String text) {
        // The returned callback captures the text, so the dialog is built only when the callback
        // runs. Hiding the panel leaves the message and a close action.
        return new Callback() {
            public void onConfirm() {
                MessageDialog dialog = new MessageDialog();
                dialog.show(text, new CloseAction(dialog), 0, 0, true);
                dialog.panel.visible = false;
                GameCanvas.showDialog(dialog);
            }
        };
    }

    public final void paint(Graphics g) {
        g.setColor(0x101828);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // The title shows the stored player name once one is set and a fixed label while it is
        // empty.
        FontHolder.font.drawString(g, nav.name.length() > 0 ? nav.name : "Menu", GameCanvas.centerX, 18, 2);
        for (int i = 0; i < ENTRIES.length; i++) {
            // The highlight is drawn only while this menu's list is the active one, since the
            // cursor is shared with other lists.
            if (menu.view == NavState.active && i == NavState.selected) {
                DrawUtil.drawHighlight(g, 10, 40 + i * 18, GameCanvas.screenWidth - 20, 18);
            }
            FontHolder.smallFont.drawString(g, ENTRIES[i], 20, 42 + i * 18, 0);
        }
        super.paint(g);
    }
}
