/*
 * Draws the main menu and turns keys or taps into a choice of entry. update moves the cursor with
 * wrap-around, and open switches to the chosen screen, dialog or form. A tap on a row selects that
 * row and sets the fire flag, so the same update opens it. The SMS entry chains dialogs: a text
 * dialog, a sender thread, and then a notice dialog built when the send reports back.
 */
package app;

import javax.microedition.lcdui.Graphics;

/**
 * The main menu: keys 2/8 (or a tap) pick an entry, 5 opens it. Its state keeps the cursor, the
 * step, the player's name and the navigator that leads back here.
 */
public final class MainScreen extends Scene {
    static final String[] ENTRIES = {"K\u00eanh th\u1ebf gi\u1edbi", "V\u1eadt ph\u1ea9m", "\u0110\u1eb7t t\u00ean",
            "Chi\u1ebfn \u0111\u1ea5u", "\u0110\u1ed9 s\u00e1ng", "G\u1eedi SMS", "Quay l\u1ea1i"};
    public ListState state = new ListState();

    public MainScreen() {
        state.navigator = new Navigator(this);
    }

    public final void update() {
        // The tap area covers the rows that paint draws: 7 rows of 18 pixels from y 40, which is y
        // 40 to 165.
        if (GameMain.released && GameMain.inArea(0, 40, GameMain.width, ENTRIES.length * 18)) {
            GameMain.released = false;
            // For example, pointerY 77 gives (77 - 40) / 18 = 2, the third entry.
            state.selected = (GameMain.pointerY - 40) / 18;
            GameMain.keys[5] = true;
        }
        if (GameMain.keys[8]) {
            GameMain.keys[8] = false;
            state.selected = (state.selected + 1) % ENTRIES.length;
        } else if (GameMain.keys[2]) {
            GameMain.keys[2] = false;
            // Adding the length before taking the remainder keeps the result non-negative: from 0,
            // (0 + 7 - 1) % 7 gives 6, the last entry.
            state.selected = (state.selected + ENTRIES.length - 1) % ENTRIES.length;
        } else if (GameMain.keys[5]) {
            GameMain.keys[5] = false;
            open(state.selected);
        }
    }

    /** Opens menu entry i. */
    public void open(int i) {
        switch (i) {
            case 0:
                // One chat screen is built lazily and reused, so what it holds remains between
                // visits.
                if (WorldChatScreen.instance == null) {
                    WorldChatScreen.instance = new WorldChatScreen();
                }
                // Pausing stops GameMain.tick from running the battle while the chat is shown.
                // Battle.exit clears the flag again.
                GameMain.gameState.paused = true;
                GameMain.setScreen(WorldChatScreen.instance);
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
                GameMain.showForm(new app.ixtatec.microedition.MrKiet3.Form(ENTRIES[4]));
                break;
            case 5:
                openSms();
                break;
            default:
                // Entry 6, and any index past the entries, runs this action.
                new ReturnToMenuAction(this).perform();
        }
    }

    /** Asks for a text; Ok sends it by SMS in a thread, and a dialog tells how it went. */
    private static void openSms() {
        MessageDialog dialog = new MessageDialog();
        dialog.show("Nh\u1eadp n\u1ed9i dung tin nh\u1eafn SMS g\u1eedi \u0111\u1ebfn t\u1ed5ng \u0111\u00e0i 5550100",
                new ResultCallback() {
                    public void perform() {
                        // The text is read before refresh. textField was pointed at this dialog's
                        // panel by showDialog.
                        String text = Display.textField.content.text();
                        Display.refresh();
                        // The send runs on its own thread so that the game loop keeps ticking. It
                        // gets one notice for success and one for failure.
                        new Thread(new app.game4.SmsSender("sms://5550100", text,
                                notice("\u0110\u00e3 g\u1eedi tin nh\u1eafn"),
                                notice("G\u1eedi tin nh\u1eafn th\u1ea5t b\u1ea1i"))).start();
                    }
                }, 0, 0, false);
        Display.showDialog(dialog);
    }

    /** An action that shows a message in the dialog, without a text field. */
    private static ResultCallback notice(final String message) {
        // The dialog is built only when the callback runs, so each report gets a new dialog.
        return new ResultCallback() {
            public void perform() {
                MessageDialog dialog = new MessageDialog();
                // CloseDialogAction closes only if this dialog is still the open one, so a newer
                // dialog is left alone.
                dialog.show(message, new CloseDialogAction(dialog), 0, 0, false);
                // The panel is hidden because the notice only shows text and takes no input.
                dialog.panel.visible = false;
                Display.showDialog(dialog);
            }
        };
    }

    public final void paint(Graphics g) {
        g.setColor(0x101828);
        g.fillRect(0, 0, GameMain.width, GameMain.height);
        // The name entered through the name entry replaces the title once it is not empty.
        TextDrawer.font.draw(g, state.name.length() > 0 ? state.name : "Menu", Display.centerX, 18, 2);
        for (int i = 0; i < ENTRIES.length; i++) {
            if (i == state.selected) {
                GfxUtil.fillRect(g, 10, 40 + i * 18, GameMain.width - 20, 18);
            }
            TextDrawer.wrapper.draw(g, ENTRIES[i], 20, 42 + i * 18, 0);
        }
        super.paint(g);
    }
}
