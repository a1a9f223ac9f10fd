package game6;

import java.io.InputStream;

import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;

/**
 * The game's canvas and its global state: screen size, keys, pointer, the current screen, the
 * dialog over it and the game state. A loop thread runs the current screen (or the dialog) and
 * the battle field about 20 times a second.
 */
public final class GameCanvas extends javax.microedition.lcdui.Canvas implements Runnable, CommandListener {
    public static final int SOFT_LEFT = 12;
    public static final int SOFT_RIGHT = 13;
    /** The screen size, read under both names; set together in the constructor. */
    public static int width;
    public static int height;
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    /** Keys 0-9 by digit (2/8/4/6/5 also for up/down/left/right/fire), then the two soft keys. */
    public static final boolean[] keys = new boolean[14];
    /**
     * The same array as keys, so writing through either name affects both.
     */
    public static final boolean[] keyFlags = keys;
    public static int pointerX;
    /** Where the press started: a drag measures from here. */
    public static int pressY;
    /** Where the pointer is now (or was let go): a tap picks the row under it. */
    public static int pointerY;
    public static boolean pointerDown;
    /** Set when the pointer is let go; cleared after each tick. */
    public static boolean pointerReleased;
    public static GameCore gameState;
    public static MainMenu mainScreen;
    public static Screen screen;
    public static Dialog dialog;
    public static InputField textField;
    public static Display display;
    private static GameCanvas canvas;
    private static final javax.microedition.lcdui.Command OK = new javax.microedition.lcdui.Command("OK", javax.microedition.lcdui.Command.OK, 1);
    private volatile boolean running;

    public GameCanvas(Display display) {
        setFullScreenMode(true);
        GameCanvas.display = display;
        canvas = this;
        // Both name pairs hold the size read once here. A later size change is not picked up.
        width = screenWidth = getWidth();
        height = screenHeight = getHeight();
        centerX = width / 2;
        // worldChat is static, so the data file is read once even if a new canvas is made. A
        // failed read is printed, and the game goes on with what was read so far.
        if (GameCore.worldChat.isEmpty()) {
            try {
                InputStream in = getClass().getResourceAsStream("/game6/data.txt");
                GameCore.load(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Dropping any earlier screen means setScreen below calls no onLeave on it.
        screen = null;
        gameState = new GameCore();
        mainScreen = new MainMenu();
        setScreen(mainScreen);
    }

    /** The next screen takes the place of the current one, which is told it is left; keys held are dropped. */
    public static void setScreen(Screen next) {
        // onLeave runs only on a real change; onEnter runs even when the same screen is set again.
        if (screen != null && screen != next) {
            screen.onLeave();
        }
        screen = next;
        next.onEnter();
        // Cleared last, so the key that opened the screen does not act on it.
        clearKeys();
    }

    public static void showDialog(Dialog next) {
        clearKeys();
        dialog = next;
        if (next instanceof MessageDialog) {
            // Other dialogs leave textField at its earlier value.
            textField = ((MessageDialog) next).field;
        }
    }

    /** Closes the dialog and forgets the keys and pointer state. */
    public static void refresh() {
        dialog = null;
        clearKeys();
        pointerDown = false;
        pointerReleased = false;
    }

    private static void clearKeys() {
        for (int i = 0; i < keys.length; i++) {
            keys[i] = false;
        }
    }

    /** Opens the phone's text editor on the field; OK comes back to the game. */
    public static void editText(TextBox box) {
        box.addCommand(OK);
        box.setCommandListener(canvas);
        display.setCurrent(box);
    }

    public void commandAction(javax.microedition.lcdui.Command command, Displayable displayable) {
        display.setCurrent(this);
    }

    /** The current screen, drawn under a dialog. */
    public static void paintBackground(Graphics g) {
        screen.paint(g);
    }

    /** Ends translated drawing, so what comes next is placed on the screen. */
    public static void drawOverlay(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
    }

    public static boolean isPointerIn(int x, int y, int w, int h) {
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    /** One tick of the loop. */
    public static void tick() {
        if (dialog != null) {
            dialog.update();
        } else {
            screen.handleInput();
        }
        // The battle field ticks under any screen or dialog unless paused.
        if (!gameState.paused) {
            gameState.tick();
        }
        // A release counts for exactly one tick; a handler that uses it clears it sooner.
        pointerReleased = false;
    }

    /**
     * Shares the canvas lock with the loop's tick and the input handlers, so a frame never sees
     * half a tick.
     */
    protected synchronized void paint(Graphics g) {
        if (dialog != null) {
            dialog.paint(g);
        } else {
            screen.paint(g);
        }
    }

    public void start() {
        if (!running) {
            running = true;
            new Thread(this).start();
        }
    }

    public void stop() {
        running = false;
    }

    public void run() {
        while (running) {
            synchronized (this) {
                tick();
            }
            repaint();
            try {
                // 50 ms between ticks gives about 20 ticks a second. An interrupt ends the loop.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static int keyIndex(int keyCode, int action) {
        // Digits are checked before game actions, so KEY_NUM2 maps to index 2 directly.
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
        // Keys with no mapping are ignored.
        return -1;
    }

    protected synchronized void keyPressed(int keyCode) {
        int key = keyIndex(keyCode, getGameAction(keyCode));
        if (key >= 0) {
            // Nothing here clears a key on release: whoever reads a flag clears it. An open dialog
            // also gets the key at once.
            keys[key] = true;
            if (dialog != null) {
                dialog.onKey(key);
            }
        }
    }

    protected synchronized void pointerPressed(int x, int y) {
        pointerX = x;
        // Press and current position start out equal, so a drag with no move measures zero.
        pressY = y;
        pointerY = y;
        pointerDown = true;
    }

    protected synchronized void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    protected synchronized void pointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerDown = false;
        pointerReleased = true;
    }
}
