/*
 * Builds the main menu from a fixed label table and turns key presses or a tap into a selection
 * and an opened entry. Each entry's code is its index in the table. Each tick, update reads and
 * clears the shared key and pointer flags of Game and moves the shared ListPanel.selectedIndex.
 * Key 5 passes the selected entry's code to open, which switches screens, shows dialogs or runs
 * actions. paint draws the header and the rows, 16 pixels apart from y 32, then calls the base
 * paint.
 */
package autoclick;

import javax.microedition.lcdui.Graphics;

import autoclick.game.SmsSender;
import autoclick.ixtatec.microedition.MrKiet.Form;

/**
 * The main menu: keys 2/8 (or a tap) pick an entry, 5 opens it. The header shows the player's
 * name, tab and mode.
 */
public final class MenuScreen extends Screen {
    /**
     * Position in this table is the entry's code, so the switch in open depends on this order;
     * index 7 is also the brightness form's title.
     */
    static final String[] LABELS = {"K\u00eanh th\u1ebf gi\u1edbi", "V\u1eadt ph\u1ea9m", "\u00d4 v\u1eadt ph\u1ea9m",
            "\u0110\u1eb7t t\u00ean", "Chi\u1ebfn \u0111\u1ea5u", "Ch\u01a1i l\u1ea1i", "\u00c2m l\u01b0\u1ee3ng",
            "\u0110\u1ed9 s\u00e1ng", "Tin nh\u1eafn SMS", "Quay l\u1ea1i"};
    static final String SMS_ADDRESS = "sms://5550100";
    public Menu menu = new Menu();

    public MenuScreen() {
        for (int i = 0; i < LABELS.length; i++) {
            MenuEntry entry = new MenuEntry();
            entry.code = i;
            entry.label = LABELS[i];
            menu.panel.items.addElement(entry);
        }
        // Called only after every entry has been added to the panel.
        menu.panel.open();
    }

    public final void onShow() {
        menu.panel.open();
    }

    public final void update() {
        int count = menu.panel.items.size();
        // A released tap inside the rows (count rows of 16 pixels from y 32) selects the row under
        // it and raises key 5, so the branch below opens it in the same tick; for example a tap at
        // y 70 gives (70 - 32) / 16 = 2, the third entry.
        if (Game.pointerReleased && Game.isPointerInside(0, 32, Game.screenWidth, count * 16)) {
            Game.pointerReleased = false;
            ListPanel.selectedIndex = (Game.pointerY - 32) / 16;
            Game.keys[5] = true;
        }
        // Only one of down, up or open is handled per tick, and clearing the flag makes each press
        // act once.
        if (Game.keys[8]) {
            Game.keys[8] = false;
            ListPanel.selectedIndex = (ListPanel.selectedIndex + 1) % count;
        } else if (Game.keys[2]) {
            Game.keys[2] = false;
            // Adding count before subtracting keeps the value non-negative: with 10 entries, up
            // from 0 gives (0 + 10 - 1) % 10 = 9, and down from 9 wraps to 0.
            ListPanel.selectedIndex = (ListPanel.selectedIndex + count - 1) % count;
        } else if (Game.keys[5]) {
            Game.keys[5] = false;
            open(((MenuEntry) menu.panel.items.elementAt(ListPanel.selectedIndex)).code);
        }
    }

    /** Opens the entry with this code. */
    public void open(int code) {
        switch (code) {
            case 0:
                // The channel screen is created on first use and reused afterwards; the game state
                // is paused before switching to it.
                if (ChannelScreen.instance == null) {
                    ChannelScreen.instance = new ChannelScreen();
                }
                Game.gameState.paused = true;
                Game.setScreen(ChannelScreen.instance);
                break;
            case 1:
                Game.setScreen(new InventoryScreen());
                break;
            case 2:
                Game.setScreen(new Board());
                break;
            case 3:
                new NameEntry(Game.gameState.state).open();
                break;
            case 4:
                Game.setScreen(Game.gameState);
                break;
            case 5:
                new ResetAction(menu).execute();
                break;
            case 6:
                Game.setScreen(new VolumeScreen());
                break;
            case 7:
                Game.showForm(new Form(LABELS[7]));
                break;
            case 8:
                final MessageDialog dialog = new MessageDialog();
                // When confirmed, the action reads the text field's editor text, closes the dialog
                // and sends on a new thread, with one notice action for success and one for
                // failure.
                dialog.show("Nh\u1eadp n\u1ed9i dung tin nh\u1eafn g\u1eedi t\u1edbi 5550100", new Action() {
                    public void execute() {
                        String text = Game.textField.editor.getText();
                        Game.closeDialog();
                        new Thread(new SmsSender(SMS_ADDRESS, text, notice("\u0110\u00e3 g\u1eedi tin nh\u1eafn"),
                                notice("G\u1eedi tin nh\u1eafn th\u1ea5t b\u1ea1i"))).start();
                    }
                }, 0, 0, false);
                Game.showDialog(dialog);
                break;
            default:
                // Code 9 and any other unknown code return through this action.
                new ReturnToMenuAction(this).execute();
        }
    }

    /** An action that shows text in a message dialog. */
    static Action notice(final String text) {
        // The notice dialog is built only when the action runs, so each run gets a fresh dialog;
        // its panel is hidden before it is shown.
        return new Action() {
            public void execute() {
                MessageDialog dialog = new MessageDialog();
                dialog.show(text, new CloseDialogAction(dialog), 0, 0, false);
                dialog.panel.hide();
                Game.showDialog(dialog);
            }
        };
    }

    public final void paint(Graphics g) {
        g.setColor(0x101828);
        g.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
        Monster player = Game.gameState.state.player;
        // An empty name falls back to a fixed title; for example a player named Hero with tab 1
        // and mode 0 shows "Hero  (1/0)".
        GameFont.titleFont.drawString(g, (player.name.length() > 0 ? player.name : "Menu") + "  (" + player.tab + "/" + player.mode + ")",
                Game.centerX, 14, 2);
        for (int i = 0; i < menu.panel.items.size(); i++) {
            if (i == ListPanel.selectedIndex) {
                // The highlight is drawn before the label, so the text sits on top, at the same 32
                // + 16 * i rows that update maps taps to.
                DrawUtil.drawSelection(g, 10, 32 + i * 16, Game.screenWidth - 20, 16);
            }
            GameFont.textFont.drawString(g, ((MenuEntry) menu.panel.items.elementAt(i)).label, 20, 33 + i * 16, 0);
        }
        super.paint(g);
    }
}
