package app2;

import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;

/**
 * The game's canvas and its global state: screen size, keys, pointer, the current screen, the
 * dialog over it, the battle scene and its camera. A loop thread runs the dialog (or the current
 * screen) and the battle about 20 times a second.
 */
public final class GameCanvas extends app2.ixtatec.microedition.MrKiet.Canvas implements Runnable, CommandListener {
    /**
     * Indices of the soft keys in keys, after the ten digits.
     */
    public static final int SOFT_LEFT = 12;
    public static final int SOFT_RIGHT = 13;
    /** The screen size, under both names the files read; set together in the constructor. */
    public static int width;
    public static int height;
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    /** Keys 0-9 by digit (2/8/4/6/5 also for up/down/left/right/fire), then the two soft keys. */
    public static final boolean[] keys = new boolean[14];
    public static int pointerX;
    public static int pointerY;
    public static int pressY;
    public static boolean pointerDown;
    public static boolean pointerReleased;
    public static GameWorld scene;
    public static Camera camera = new Camera();
    public static Draw draw = new Draw();
    public static Menu itemList = new Menu();
    public static MainMenu mainMenu;
    public static Screen screen;
    public static Dialog dialog;
    public static InputField textField;
    public static Display display;
    private static GameCanvas canvas;
    private static final Command OK = new Command("OK", Command.OK, 1);
    /**
     * Volatile because stop is called on another thread than the loop that reads it.
     */
    private volatile boolean running;

    public GameCanvas(Display display) {
        setFullScreenMode(true);
        GameCanvas.display = display;
        canvas = this;
        width = screenWidth = getWidth();
        height = screenHeight = getHeight();
        centerX = width / 2;
        // The static lists outlive a canvas. Chat lines already present are taken to mean the file
        // was read.
        if (GameWorld.chatMessages.isEmpty()) {
            try {
                InputStream in = getClass().getResourceAsStream("/app2/data.txt");
                // A failure is only printed, and the game runs with whatever was loaded up to that
                // point.
                GameWorld.load(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Built after the size fields above, since the scene and screens read them.
        scene = new GameWorld();
        mainMenu = new MainMenu();
        // Cleared so setScreen does not hide a screen left from an earlier canvas.
        screen = null;
        dialog = null;
        setScreen(mainMenu);
    }

    /**
     * next must not be null. The old screen is hidden before the new one is shown, and held keys
     * are dropped so none carries into it.
     */
    public static void setScreen(Screen next) {
        if (screen != null) {
            screen.onHide();
        }
        screen = next;
        next.onShow();
        clearKeys();
    }

    public static void showDialog(Dialog next) {
        clearKeys();
        dialog = next;
        // Only a MessageDialog points textField at its box; other dialogs leave the previous field
        // in place.
        if (next instanceof MessageDialog) {
            textField = ((MessageDialog) next).box;
        }
    }

    /** Closes the dialog and forgets the keys and pointer state. */
    public static void refreshScreen() {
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

    /** Starts the battle over (fresh fighters, no shots or bursts) and closes the dialog. */
    public static void resetState() {
        EffectList.items.removeAllElements();
        camera.shakeTimer = 0;
        scene = new GameWorld();
        refreshScreen();
    }

    /** True once for a press of this soft key, or a tap on its half of the bottom row. */
    static boolean softKeyPressed(int key) {
        // The bottom 20 px row is split at centerX: the left half is SOFT_LEFT, the right half any
        // other key.
        boolean tapped = pointerReleased && isPointerIn(0, screenHeight - 20, screenWidth, 20)
                && (pointerX < centerX) == (key == SOFT_LEFT);
        if (keys[key] || tapped) {
            keys[key] = false;
            if (tapped) {
                // Consumes the release so no other tap handler sees it this tick.
                pointerReleased = false;
            }
            return true;
        }
        return false;
    }

    /** Opens the phone's text editor on the field; OK comes back to the game. */
    public static void editText(TextBox box) {
        box.addCommand(OK);
        box.setCommandListener(canvas);
        display.setCurrent(box);
    }

    /** Shows a form (the brightness form) with OK to come back. */
    public static void showForm(javax.microedition.lcdui.Form form) {
        form.addCommand(OK);
        form.setCommandListener(canvas);
        display.setCurrent(form);
    }

    public void commandAction(Command command, Displayable displayable) {
        display.setCurrent(this);
    }

    /** The current screen, under a dialog. */
    public static void drawBackground(Graphics g) {
        screen.render(g);
    }

    /** Draws the current screen's soft keys at the bottom, over the whole screen. */
    public static void paintSoftKeys(Graphics g) {
        // Undoes any translation and clip the screen left, so the keys sit at fixed screen
        // positions.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, screenWidth, screenHeight);
        if (screen.leftSoftKey != null) {
            screen.leftSoftKey.paint(g, 24, screenHeight - 18);
        }
        if (screen.rightSoftKey != null) {
            screen.rightSoftKey.paint(g, screenWidth - 24, screenHeight - 18);
        }
    }

    public static boolean isPointerIn(int x, int y, int w, int h) {
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    /** One tick of the loop. */
    public static void tick() {
        // Only the dialog or the screen gets input each tick. The battle runs under a dialog too,
        // unless paused.
        if (dialog != null) {
            dialog.update();
        } else {
            screen.update();
        }
        if (!scene.paused) {
            scene.tick();
        }
        // A release lasts one tick; any release not read by then is dropped here.
        pointerReleased = false;
    }

    /**
     * Holds the same lock as the loop's tick and the input handlers.
     */
    protected synchronized void Paint(Graphics g) {
        if (dialog != null) {
            dialog.paint(g);
        } else {
            screen.render(g);
        }
    }

    public void start() {
        // A second start while running does not start a second thread.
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
            // Ticks under the canvas lock, so key and pointer handlers cannot change state
            // mid-tick.
            synchronized (this) {
                tick();
            }
            repaint();
            try {
                // 50 ms after each tick gives about 20 ticks a second, fewer when a tick is slow.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Maps a key to its index in keys, or -1 for keys the game ignores. Digits are checked first,
     * so where a digit is also a game action the digit wins. Codes -6 and -7 are the soft keys.
     */
    private static int keyIndex(int keyCode, int action) {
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
        int key = keyIndex(keyCode, getGameAction(keyCode));
        if (key >= 0) {
            // Stays set until a handler or clearKeys resets it; an open dialog is also told
            // directly.
            keys[key] = true;
            if (dialog != null) {
                dialog.keyPressed(key);
            }
        }
    }

    protected synchronized void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
        // pressY keeps where the press started, while pointerY follows drags.
        pressY = y;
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
