/*
 * Draws the nine menu entries as 16 px rows from y 30 and moves a wrapping cursor over them by key
 * or tap. Key 5 hands the cursor's index to open, which switches screens or shows dialogs. The
 * cursor is the shared ListController.selected, reset whenever the menu is shown. The menu's save
 * state copies the store's slots at construction and is handed to the save screen and the name
 * entry.
 */
package game7;

import javax.microedition.lcdui.Graphics;

import game8.SmsSender;

/**
 * The main menu: keys 2/8 (or a tap) pick an entry, 5 opens it. Its state keeps the save slots
 * and the entered names.
 */
public final class MainMenu extends Screen {
    /**
     * The order matters: open's cases and the tap arithmetic both index into this array.
     */
    static final String[] ENTRIES = {"K\u00eanh th\u1ebf gi\u1edbi", "V\u1eadt ph\u1ea9m", "\u0110\u1eb7t t\u00ean",
            "L\u01b0u tr\u1eef", "Chi\u1ebfn \u0111\u1ea5u", "Tr\u00f2 ch\u01a1i", "\u0110\u1ed9 s\u00e1ng", "Tin nh\u1eafn", "Tho\u00e1t"};
    static final String SMS_ADDRESS = "sms://5550100";
    public Box menu = new Box();
    public ListController state = new ListController();

    public MainMenu() {
        menu.view = new ListController();
        for (int i = 0; i < ENTRIES.length; i++) {
            menu.view.items.addElement(ENTRIES[i]);
        }
        for (int i = 0; i < SaveStore.slots.size(); i++) {
            state.slots.addElement(SaveStore.slots.elementAt(i));
        }
        menu.view.reopen();
    }

    public final void onShow() {
        menu.view.reopen();
    }

    public final void handleInput() {
        // A tap inside the entry rows picks the row under it: pointerY 70 gives (70 - 30) / 16 =
        // 2. It then acts as key 5, so the entry opens in this same call unless key 8 or 2 is also
        // down.
        if (GameMain.pointerReleased && GameMain.isPointerIn(0, 30, Display.width, ENTRIES.length * 16)) {
            GameMain.pointerReleased = false;
            ListController.selected = (GameMain.pointerY - 30) / 16;
            GameMain.keys[5] = true;
        }
        if (GameMain.keys[8]) {
            GameMain.keys[8] = false;
            ListController.selected = (ListController.selected + 1) % ENTRIES.length;
        } else if (GameMain.keys[2]) {
            GameMain.keys[2] = false;
            // Adding the length before the modulus keeps the index non-negative, so moving up from
            // 0 gives (0 + 9 - 1) % 9 = 8.
            ListController.selected = (ListController.selected + ENTRIES.length - 1) % ENTRIES.length;
        } else if (GameMain.keys[5]) {
            GameMain.keys[5] = false;
            open(ListController.selected);
        }
    }

    /** Opens menu entry i. */
    public void open(int i) {
        switch (i) {
            case 0:
                // The world-chat screen is created once and reused on later visits.
                if (WorldChannelScreen.instance == null) {
                    WorldChannelScreen.instance = new WorldChannelScreen();
                }
                Display.gameState.paused = true;
                GameMain.setScreen(WorldChannelScreen.instance);
                break;
            case 1:
                GameMain.setScreen(new ItemScreen());
                break;
            case 2:
                new NameEntry(this).open();
                break;
            case 3:
                GameMain.setScreen(new SaveScreen(state));
                break;
            case 4:
                GameMain.setScreen(new BattleScreen());
                break;
            case 5:
                GameMain.setScreen(new GameMenu());
                break;
            case 6:
                GameMain.showForm(new game7.ixtatec.microedition.MrKiet.Form(ENTRIES[6]));
                break;
            case 7:
                DialogBox dialog = new DialogBox();
                // The action reads the dialog's text field and sends the text from a new thread,
                // with two notice actions passed along. The dialog's action therefore returns
                // without waiting for the send.
                dialog.show("Nh\u1eadp n\u1ed9i dung tin nh\u1eafn g\u1eedi t\u1ed5ng \u0111\u00e0i 5550100 \u0111\u1ec3 n\u1ea1p ti\u1ec1n", new Action() {
                    public void execute() {
                        String text = Display.textField.input.getText();
                        Display.refresh();
                        new Thread(new SmsSender(SMS_ADDRESS, text, notice("\u0110\u00e3 g\u1eedi tin nh\u1eafn"),
                                notice("G\u1eedi tin nh\u1eafn l\u1ed7i"))).start();
                    }
                }, 0, 0, false);
                GameMain.showDialog(dialog);
                break;
            // Any other index, including the last entry, runs the exit action.
            default:
                new ExitAction(this).execute();
        }
    }

    /** An action that shows message in a dialog without a text field. */
    static Action notice(final String message) {
        return new Action() {
            public void execute() {
                DialogBox dialog = new DialogBox();
                dialog.show(message, new DialogCloseAction(dialog), 0, 0, false);
                dialog.box.enabled = false;
                GameMain.showDialog(dialog);
            }
        };
    }

    public final void paint(Graphics g) {
        g.setColor(0x101828);
        g.fillRect(0, 0, Display.width, Display.height);
        SaveStore store = state.store;
        // In mode 1 the title is the stored name at store.index; otherwise it is a fixed title.
        String title = store.mode == 1 ? (String) store.names.elementAt(store.index) : "Menu";
        TextRenderer.font.drawString(g, title, Display.centerX, 12, 2);
        for (int i = 0; i < ENTRIES.length; i++) {
            if (i == ListController.selected) {
                // Highlighted rows use the same 30 + i * 16 layout as the tap test in handleInput.
                Draw.drawHighlight(g, 10, 30 + i * 16, Display.width - 20, 16);
            }
            TextRenderer.smallFont.drawString(g, ENTRIES[i], 20, 31 + i * 16, 0);
        }
        super.paint(g);
    }
}
