/*
 * Runs the whole game from one canvas. The constructor reads the data file into static tables,
 * builds the clan, battle and main menu screens, and shows the menu. A loop thread then calls tick
 * and repaint about every 50 ms. Key and pointer callbacks only record state in the shared static
 * fields, and tick hands that state to the popup menu if one is open, else the dialog, else the
 * current screen. The loop's tick, paint and the input callbacks all hold the canvas lock, so
 * input never lands in the middle of a tick.
 */
package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;

/**
 * The game's canvas and its global state: screen size, keys, pointer, the current screen, the
 * dialog and popup menu over it, and the game state. A loop thread runs them about 20 times a second.
 */
public final class GameMain extends Canvas implements Runnable, CommandListener {
    /**
     * Slots of keyState after the ten digits; keyIndex sends codes -6 and -7 here.
     */
    public static final int SOFT_LEFT = 12;
    public static final int SOFT_RIGHT = 13;
    public static int width;
    public static int height;
    public static int centerX;
    /** Keys 0-9 by digit (2/8/4/6/5 also for up/down/left/right/fire), then the two soft keys. */
    public static final boolean[] keyState = new boolean[14];
    public static int pointerX;
    public static int pointerY;
    /**
     * Set on release and cleared at the end of every tick, so a tap is seen by at most one tick; a
     * handler that uses it clears it at once, so later checks in the same tick skip it.
     */
    public static boolean pointerReleased;
    public static InputField textField;
    public static Game gameState;
    public static MenuScreen menu;
    public static ClanScreen clans;
    public static Screen screen;
    public static MessageDialog dialog;
    /**
     * Buttons of the open popup menu, or null; while it is set, the popup takes the keys ahead of
     * the dialog and the screen.
     */
    public static Vector popup;
    public static int popupIndex;
    /** What the server would send, read from the data file: clan members, items, clan ranking. */
    public static Vector members;
    public static Vector items;
    public static Vector ranking;
    public static Display display;
    private static final Command OK = new Command("OK", Command.OK, 1);
    /**
     * Volatile, so a stop called from the system thread is seen by the loop thread at its next
     * check.
     */
    private volatile boolean running;

    public GameMain(Display display) {
        setFullScreenMode(true);
        GameMain.display = display;
        // Kept static so editText can give this canvas to the text editor as its command listener.
        Game.canvas = this;
        width = getWidth();
        height = getHeight();
        centerX = width / 2;
        // A missing or broken data file is only printed; the screens below are built anyway.
        try {
            InputStream in = getClass().getResourceAsStream("/unnamed/data.txt");
            load(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        reset();
        popup = null;
        clans = new ClanScreen();
        gameState = new Game();
        menu = new MenuScreen("Menu", new Vector());
        // The main menu has no soft buttons, so its soft keys and bottom-bar taps do nothing;
        // entries open with 5 or a tap.
        menu.okButton = null;
        menu.closeButton = null;
        for (int i = 0; i < MenuScreen.ENTRIES.length; i++) {
            menu.items.addElement(new MenuItem(MenuScreen.ENTRIES[i], 1));
        }
        menu.show();
    }

    /** Reads the data file: members, items, ranking, character looks, signs and animation bytes. */
    static void load(InputStream in) throws java.io.IOException {
        members = new Vector();
        items = new Vector();
        ranking = new Vector();
        Vector looks = new Vector();
        Vector signs = new Vector();
        StringBuffer line = new StringBuffer();
        InputStreamReader reader = new InputStreamReader(in, "UTF-8");
        // Reads one char at a time. A line ends at '\n' or at end of stream, and the end-of-stream
        // case still parses the last line before breaking.
        for (int c = reader.read(); ; c = reader.read()) {
            if (c != '\n' && c != -1) {
                line.append((char) c);
                continue;
            }
            // trim also drops a '\r' left by CRLF line endings.
            String s = line.toString().trim();
            line.setLength(0);
            // rest is the line after its first word, and tail is the part after its second word;
            // with no space, indexOf gives -1 and the whole string is kept. For 'item 2 Sword',
            // rest is '2 Sword', tail is 'Sword', and the item gets type 2. Empty lines match no
            // prefix and are skipped.
            String rest = s.substring(s.indexOf(' ') + 1);
            String tail = rest.substring(rest.indexOf(' ') + 1);
            if (s.startsWith("member ")) {
                members.addElement(new ClanMember(rest));
            } else if (s.startsWith("item ")) {
                items.addElement(new MenuItem(tail, Integer.parseInt(rest.substring(0, rest.indexOf(' ')))));
            } else if (s.startsWith("rank ")) {
                ranking.addElement(new MenuItem(rest, 1));
            } else if (s.startsWith("look ")) {
                int[] v = numbers(rest, 10);
                ImageEntry[] row = new ImageEntry[v.length];
                for (int i = 0; i < v.length; i++) {
                    row[i] = new ImageEntry();
                    row[i].id = (short) v[i];
                }
                looks.addElement(row);
            } else if (s.startsWith("sign ")) {
                signs.addElement(rest);
            } else if (s.startsWith("sprite ")) {
                // The first number is the cache key in decimal, and the others are hex bytes:
                // 'sprite 5 0a ff' stores {10, -1} under "5".
                int[] v = numbers(rest, 16);
                FrameCell entry = new FrameCell((short) 0, (short) 0, (byte) 0);
                entry.data = new byte[v.length - 1];
                for (int i = 1; i < v.length; i++) {
                    entry.data[i - 1] = (byte) v[i];
                }
                SpriteAnimation.cache.put(String.valueOf(v[0]), entry);
            }
            if (c == -1) {
                break;
            }
        }
        // The character table is replaced on every load, even with zero rows, while the sign
        // tables below are replaced only if at least one sign line was read.
        CharacterCreationScreen.characters = new ImageEntry[looks.size()][];
        looks.copyInto(CharacterCreationScreen.characters);
        if (signs.size() > 0) {
            TextSprite.labels = new String[signs.size()];
            TextSprite.imageIds = new byte[signs.size()];
            for (int i = 0; i < signs.size(); i++) {
                String sign = (String) signs.elementAt(i);
                // '3 Hello' gives image id 3 and label 'Hello'.
                TextSprite.imageIds[i] = (byte) Integer.parseInt(sign.substring(0, sign.indexOf(' ')));
                TextSprite.labels[i] = sign.substring(sign.indexOf(' ') + 1);
            }
        }
    }

    private static int[] numbers(String s, int radix) {
        // Splits on spaces; the end > start check skips the empty words left by repeated spaces,
        // so 'a  b' gives two words.
        Vector words = new Vector();
        int start = 0;
        while (start < s.length()) {
            int end = s.indexOf(' ', start);
            if (end < 0) {
                end = s.length();
            }
            if (end > start) {
                words.addElement(s.substring(start, end));
            }
            start = end + 1;
        }
        int[] v = new int[words.size()];
        for (int i = 0; i < v.length; i++) {
            // Word 0 always parses in decimal, whatever the radix; a malformed word throws
            // NumberFormatException out of load.
            v[i] = Integer.parseInt((String) words.elementAt(i), i == 0 ? 10 : radix);
        }
        return v;
    }

    public static void setScreen(Screen next) {
        screen = next;
        // Keys are cleared on every switch, so the press that opened this screen is not read again
        // by it.
        clearKeys();
    }

    public static void showDialog(MessageDialog next) {
        clearKeys();
        dialog = next;
        textField = next.panel;
    }

    /** Opens the message dialog with a prompt; its Ok runs the listener, Đóng closes it. */
    public static void confirm(String prompt, ActionListener ok) {
        MessageDialog next = new MessageDialog();
        next.open(prompt, ok, 0, 0, false);
        showDialog(next);
    }

    /** Closes the dialog and forgets the keys and pointer state. */
    public static void reset() {
        dialog = null;
        clearKeys();
        pointerReleased = false;
    }

    private static void clearKeys() {
        for (int i = 0; i < keyState.length; i++) {
            keyState[i] = false;
        }
    }

    /** A popup menu of buttons over the screen: 2/8 pick, 5 runs one, the right soft key closes. */
    public void showMenu(Vector buttons, int selected) {
        // Tick and paint pick the popup up from these statics, drawing it over the dialog or
        // screen and giving it the keys.
        popup = buttons;
        popupIndex = selected;
    }

    /** Opens the phone's text editor on the field; OK comes back to the game. */
    public static void editText(TextBox box) {
        // Any command on the box, this OK included, reaches commandAction, which only switches
        // back; the typed text stays in the box for getText.
        box.addCommand(OK);
        box.setCommandListener(Game.canvas);
        display.setCurrent(box);
    }

    public void commandAction(Command command, Displayable displayable) {
        display.setCurrent(this);
    }

    /** The current screen under a dialog, without its soft button labels. */
    public static void drawBackground(Graphics g) {
        // Paints the screen, then blanks the bottom 20 pixels where Screen.paint puts the soft
        // labels.
        screen.paint(g);
        g.setColor(0);
        g.fillRect(0, height - 20, width, 20);
    }

    public static boolean isPointerInside(int x, int y, int w, int h) {
        // Half-open on both axes: x = 0 and w = 10 cover pointer x 0 to 9.
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    /** One tick of the loop: the popup menu, else the dialog, else the current screen. */
    public static void tick() {
        // With a popup open, only the first of 8, 2, 5 or close acts in a tick. A tap anywhere
        // closes the popup.
        if (popup != null) {
            if (keyState[8] && popupIndex < popup.size() - 1) {
                popupIndex++;
            } else if (keyState[2] && popupIndex > 0) {
                popupIndex--;
            } else if (keyState[5] && popupIndex < popup.size()) {
                Button chosen = (Button) popup.elementAt(popupIndex);
                // Cleared before execute, so the action may open a popup or dialog of its own.
                popup = null;
                chosen.action.execute();
            } else if (keyState[SOFT_RIGHT] || pointerReleased) {
                popup = null;
            }
            // All four keys are cleared even when unused, so a press that lost to another is
            // dropped; other digits stay set for whatever runs after the popup closes.
            keyState[2] = keyState[8] = keyState[5] = keyState[SOFT_RIGHT] = false;
        } else if (dialog != null) {
            dialog.tick();
        } else {
            screen.tick();
        }
        pointerReleased = false;
    }

    protected synchronized void paint(Graphics g) {
        if (dialog != null) {
            dialog.paint(g);
        } else {
            screen.paint(g);
        }
        Vector shown = popup;
        if (shown != null) {
            // Box height is 18 per button plus 26 of margin, above a 30 pixel strip at the bottom.
            // Three buttons give h = 80 and a box top at height - 110, and row i starts 2 pixels
            // below that top plus i * 18.
            int h = shown.size() * 18 + 26;
            Utils.drawBox(g, 20, height - 30 - h, width - 40, h);
            for (int i = 0; i < shown.size(); i++) {
                if (i == popupIndex) {
                    g.setColor(0x406090);
                    g.fillRect(22, height - 28 - h + i * 18, width - 44, 18);
                }
                TextRenderer.font.drawString(g, ((Button) shown.elementAt(i)).label, 28, height - 27 - h + i * 18, 0);
            }
            TextRenderer.font.drawString(g, "\u0110\u00f3ng", width - 24, height - 52, 1);
        }
    }

    public void start() {
        // Guard so a repeated start does not launch a second loop thread.
        if (!running) {
            running = true;
            new Thread(this).start();
        }
    }

    public void stop() {
        // The loop ends at its next check; the thread is not joined.
        running = false;
    }

    public void run() {
        while (running) {
            synchronized (this) {
                // tick holds the same lock as paint and the input callbacks; repaint is requested
                // outside the lock, and the painting runs later.
                tick();
            }
            repaint();
            try {
                // Sleeping 50 ms gives about 20 ticks a second, less each tick's own time. An
                // interrupt ends the loop.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static int keyIndex(int keyCode, int action) {
        // Digit key codes are consecutive, so subtracting KEY_NUM0 gives the digit. Digits come
        // first, then codes -6 and -7 for the soft keys; anything else falls back to its game
        // action, and -1 means the key is ignored.
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return keyCode - KEY_NUM0;
        }
        if (keyCode == -6) {
            return SOFT_LEFT;
        }
        if (keyCode == -7) {
            return SOFT_RIGHT;
        }
        switch (action) {
            case UP:
                return 2;
            case DOWN:
                return 8;
            case LEFT:
                return 4;
            case RIGHT:
                return 6;
            case FIRE:
                return 5;
        }
        return -1;
    }

    protected synchronized void keyPressed(int keyCode) {
        // The key stays set until some screen clears it; a dialog also gets it at once, unless a
        // popup is open, in which case the popup takes it in tick.
        int key = keyIndex(keyCode, getGameAction(keyCode));
        if (key >= 0) {
            keyState[key] = true;
            if (popup == null && dialog != null) {
                dialog.handleKey(key);
            }
        }
    }

    /**
     * Press and drag only move the pointer; only a release counts as a tap.
     */
    protected synchronized void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    protected synchronized void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    protected synchronized void pointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerReleased = true;
    }
}
