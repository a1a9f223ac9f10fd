/*
 * Builds one MenuEntry per label, whose code is the label's index, and runs the menu loop. A tap
 * inside the list is mapped to a row and turned into a key-5 press. Menu.chosen then moves the
 * shared cursor or reports a pick, and open switches on the entry code to show a screen, a dialog
 * or a form. The SMS entry reads its text through a dialog and sends it on a separate thread,
 * handing over notice callbacks for success and failure.
 */
package app2;

import javax.microedition.lcdui.Graphics;

import app.game11.SmsSender;

/**
 * The main menu: keys 2/8 (or a tap) pick an entry, 5 opens it. Its list state holds the entries
 * and the controller; the profile keeps the player's name.
 */
public final class MainMenu extends Screen {
    /**
     * Each label's index becomes its entry code, which open switches on, so inserting a label here
     * shifts every later code.
     */
    static final String[] LABELS = {"K\u00eanh th\u1ebf gi\u1edbi", "Th\u00e0nh vi\u00ean", "\u0110\u1eb7t t\u00ean",
            "Chi\u1ebfn \u0111\u1ea5u", "T\u00fai \u0111\u1ed3", "Ch\u1ecdn c\u1ea5p", "Ch\u01a1i l\u1ea1i",
            "\u0110\u1ed9 s\u00e1ng", "G\u1eedi SMS", "Tho\u00e1t"};
    static final String SMS_ADDRESS = "sms://5550100";
    public Menu screenState = new Menu();
    public Profiles profile = new Profiles();

    public MainMenu() {
        screenState.controller = new Controller(this);
        for (int i = 0; i < LABELS.length; i++) {
            MenuEntry entry = new MenuEntry();
            entry.code = i;
            entry.label = LABELS[i];
            screenState.members.addElement(entry);
        }
        rightSoftKey = new SoftKey("Tho\u00e1t", new CloseAction(this));
    }

    public final void onShow() {
        Menu.selected = 0;
    }

    public final void update() {
        int count = screenState.members.size();
        // Rows start at y 30 and are 16 px high; a release at y 62 gives (62 - 30) / 16 = 2, the
        // third entry. Setting keys[5] makes Menu.chosen below treat the tap as a fire-key press
        // in the same update.
        if (GameCanvas.pointerReleased && GameCanvas.isPointerIn(0, 30, GameCanvas.screenWidth, count * 16)) {
            GameCanvas.pointerReleased = false;
            Menu.selected = (GameCanvas.pointerY - 30) / 16;
            GameCanvas.keys[5] = true;
        }
        if (Menu.chosen(count)) {
            open(((MenuEntry) screenState.members.elementAt(Menu.selected)).code);
        }
        super.update();
    }

    /** Opens the entry with this code. */
    public void open(int code) {
        switch (code) {
            case 0:
                // The channel list is created once and then reused, so its state is kept between
                // visits.
                if (ChannelListScreen.instance == null) {
                    ChannelListScreen.instance = new ChannelListScreen();
                }
                GameCanvas.setScreen(ChannelListScreen.instance);
                break;
            case 1:
                GameCanvas.setScreen(new ListScreen());
                break;
            case 2:
                screenState.controller.open();
                break;
            case 3:
                GameCanvas.setScreen(GameCanvas.scene);
                break;
            case 4:
                GameCanvas.setScreen(new Board());
                break;
            case 5:
                GameCanvas.setScreen(new LevelScreen());
                break;
            case 6:
                new RestartPrompt().open();
                break;
            case 7:
                GameCanvas.showForm(new app2.ixtatec.microedition.MrKiet.Form(LABELS[7]));
                break;
            case 8:
                MessageDialog dialog = new MessageDialog();
                dialog.show("Nh\u1eadp n\u1ed9i dung tin nh\u1eafn g\u1eedi t\u1edbi t\u1ed5ng \u0111\u00e0i 5550100",
                        new Callback() {
                            public void execute() {
                                String text = GameCanvas.textField.editor.getText();
                                GameCanvas.refreshScreen();
                                // Sending runs on its own thread so the update loop is not held
                                // up; SmsSender is given one notice for success and one for
                                // failure.
                                new Thread(new SmsSender(SMS_ADDRESS, text, notice("\u0110\u00e3 g\u1eedi tin nh\u1eafn"),
                                        notice("G\u1eedi tin nh\u1eafn th\u1ea5t b\u1ea1i"))).start();
                            }
                        }, 0, 0, false);
                GameCanvas.showDialog(dialog);
                break;
            // Any other code, here the last entry (9), runs the right soft key's close action.
            default:
                rightSoftKey.action.execute();
        }
    }

    /** An action that shows text in a dialog; Ok and Đóng both close it. */
    static Callback notice(final String text) {
        return new Callback() {
            public void execute() {
                MessageDialog dialog = new MessageDialog();
                dialog.show(text, new DialogCloseAction(dialog), 0, 0, true);
                dialog.box.visible = false;
                GameCanvas.showDialog(dialog);
            }
        };
    }

    public final void render(Graphics g) {
        g.setColor(0x101828);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // An empty profile name falls back to the title "Menu".
        Fonts.font.drawString(g, profile.name.length() > 0 ? profile.name : "Menu", GameCanvas.centerX, 12, 2);
        for (int i = 0; i < screenState.members.size(); i++) {
            if (i == Menu.selected) {
                Draw.drawHighlight(g, 10, 30 + i * 16, GameCanvas.screenWidth - 20, 16);
            }
            Fonts.textFont.drawString(g, ((MenuEntry) screenState.members.elementAt(i)).label, 20, 31 + i * 16, 0);
        }
        GameCanvas.paintSoftKeys(g);
    }
}
