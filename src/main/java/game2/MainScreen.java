/*
 * Runs the main menu, a column of seven entries drawn 18 pixels apart from y = 40, with the cursor
 * kept in the static ListController.selectedIndex. update reads the shared GameCanvas key flags
 * and clears each one it uses, so a press acts only once. A tap is turned into a row and a press
 * of key 5, and key 5 hands the row to open. open starts the matching screen or dialog. The
 * constructor puts this menu's back action on the game state's close button.
 */
package game2;

import javax.microedition.lcdui.Graphics;

import app.game.SmsSender;

/**
 * The main menu: keys 2/8 (or a tap) pick an entry, 5 opens it. Its nav keeps the player's name
 * and page; its back action also closes the battle view.
 */
public final class MainScreen extends Screen {
    static final String[] ENTRIES = {"K\u00eanh th\u1ebf gi\u1edbi", "V\u1eadt ph\u1ea9m", "\u0110\u1eb7t t\u00ean",
            "Chi\u1ebfn \u0111\u1ea5u", "\u0110\u1ed9 s\u00e1ng", "Tin nh\u1eafn SMS", "Tho\u00e1t"};
    public ScreenHolder menu = new ScreenHolder(this);
    public ListController nav = new ListController();
    private final ReturnToMenuAction back = new ReturnToMenuAction(this);

    /**
     * The close button is set on the shared game state, not on this screen, so closing that view
     * runs this menu's back action.
     */
    public MainScreen() {
        GameCanvas.gameState.closeButton = new Button("\u0110\u00f3ng", back);
    }

    public final void reload() {
        // Puts the shared cursor back on the first entry.
        ListController.selectedIndex = 0;
    }

    public final void update() {
        // The tap region runs from y = 40 down 7 * 18 = 126 pixels. A press starting at y = 95
        // gives (95 - 40) / 18 = 3, the fourth entry. Setting keys[5] lets the key-5 branch below
        // open that entry in the same tick, unless key 8 or 2 is also set.
        if (GameCanvas.tapped && GameCanvas.inRegion(0, 40, GameCanvas.width, ENTRIES.length * 18)) {
            GameCanvas.tapped = false;
            ListController.selectedIndex = (GameCanvas.pointerStartY - 40) / 18;
            GameCanvas.keys[5] = true;
        }
        if (GameCanvas.keys[8]) {
            GameCanvas.keys[8] = false;
            // Wraps from the last entry to the first, for example (6 + 1) % 7 = 0.
            ListController.selectedIndex = (ListController.selectedIndex + 1) % ENTRIES.length;
        } else if (GameCanvas.keys[2]) {
            GameCanvas.keys[2] = false;
            // Adding length - 1 instead of subtracting 1 keeps the value non-negative before the
            // modulo, so entry 0 moves to (0 + 6) % 7 = 6.
            ListController.selectedIndex = (ListController.selectedIndex + ENTRIES.length - 1) % ENTRIES.length;
        } else if (GameCanvas.keys[5]) {
            GameCanvas.keys[5] = false;
            open(ListController.selectedIndex);
        }
    }

    /** Opens menu entry i. */
    public void open(int i) {
        // Any index without its own case, entry 6 included, falls to default and runs the back
        // action.
        switch (i) {
            case 0:
                // The chat screen is made once and reused, and the game state is paused before it
                // is shown.
                if (ChannelScreen.instance == null) {
                    ChannelScreen.instance = new ChannelScreen();
                }
                GameCanvas.gameState.paused = true;
                ChannelScreen.instance.show();
                break;
            case 1:
                new ItemListScreen().show();
                break;
            case 2:
                menu.openNameEntry();
                break;
            case 3:
                GameCanvas.gameState.show();
                break;
            case 4:
                GameCanvas.showForm(new e.ixtatec.microedition.MrKiet.Form(ENTRIES[4]));
                break;
            case 5:
                MessageDialog dialog = new MessageDialog();
                dialog.open("Nh\u1eadp tin nh\u1eafn", new Action() {
                    public void execute() {
                        // The text is read first, and then the canvas is reloaded. The send runs
                        // on its own thread so the game loop is not blocked, and it is given one
                        // notice action for each outcome.
                        String text = GameCanvas.textField.input.getText();
                        GameCanvas.reload();
                        new Thread(new SmsSender("sms://5550100", text, notice("\u0110\u00e3 g\u1eedi tin nh\u1eafn"),
                                notice("G\u1eedi tin nh\u1eafn th\u1ea5t b\u1ea1i"))).start();
                    }
                }, 0, 0, false);
                GameCanvas.showDialog(dialog);
                break;
            default:
                back.execute();
        }
    }

    /** An action that shows text in a message dialog without a text field. */
    static Action notice(final String text) {
        // The text field is hidden after open so the dialog shows only the message and its close
        // action.
        return new Action() {
            public void execute() {
                MessageDialog dialog = new MessageDialog();
                dialog.open(text, new CloseAction(dialog), 0, 0, false);
                dialog.textField.visible = false;
                GameCanvas.showDialog(dialog);
            }
        };
    }

    public final void paint(Graphics g) {
        g.setColor(0x101828);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        // The saved player name is used as the title once one has been set; until then the title
        // is "Menu".
        Fonts.font.drawString(g, nav.name.length() > 0 ? nav.name : "Menu", GameCanvas.centerX, 18, 2);
        for (int i = 0; i < ENTRIES.length; i++) {
            if (i == ListController.selectedIndex) {
                // The highlight covers the whole row, and the text sits 2 pixels below its top.
                DrawUtil.drawSelection(g, 10, 40 + i * 18, GameCanvas.width - 20, 18);
            }
            Fonts.chatFont.drawString(g, ENTRIES[i], 20, 42 + i * 18, 0);
        }
        // The close button is drawn last so it lies over the list.
        super.paint(g);
    }
}
