package app.game7;

import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;

/**
 * The game's canvas and its global state: screen size (read as screenWidth/screenHeight and as
 * width/height), keys, pointer, the current screen, the dialog over it and the game state. A loop
 * thread runs the current screen (or the dialog) and the battle field about 20 times a second.
 */
public final class GameMain extends Canvas implements Runnable, CommandListener {
    /**
     * These are the slots of the soft keys in keys, right after digits 0 to 9.
     */
    public static final int SOFT_LEFT = 12;
    public static final int SOFT_RIGHT = 13;
    public static int screenWidth;
    public static int screenHeight;
    public static int width;
    public static int height;
    public static int centerX;
    /** Keys 0-9 by digit (2/8/4/6/5 also for up/down/left/right/fire), then the two soft keys. */
    public static final boolean[] keys = new boolean[14];
    public static int pointerX;
    /** Where the pointer went down: a drag is measured from here. */
    public static int pressY;
    /** Where the pointer is now (for a tap, where it was pressed). */
    public static int pointerY;
    public static boolean pointerHeld;
    public static boolean pointerReleased;
    public static GameWorld gameState;
    public static MainMenu mainMenu;
    public static Screen screen;
    public static BasePanel dialog;
    public static Panel textField;
    public static Display display;
    private static GameMain canvas;
    private static final Command OK = new Command("OK", Command.OK, 1);
    private volatile boolean running;

    public GameMain(Display display) {
        setFullScreenMode(true);
        GameMain.display = display;
        canvas = this;
        // Both name pairs get the same size, read once here.
        screenWidth = width = getWidth();
        screenHeight = height = getHeight();
        centerX = width / 2;
        // Loading is skipped once the chat holds messages, so the static tables are not filled
        // twice.
        if (GameWorld.worldChat.isEmpty()) {
            try {
                InputStream in = getClass().getResourceAsStream("/app/game7/data.txt");
                GameWorld.load(in);
                // If load throws, in is not closed. The error is printed and the game starts with
                // whatever was read.
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        gameState = new GameWorld();
        mainMenu = new MainMenu();
        setScreen(mainMenu);
    }

    public static void setScreen(Screen next) {
        screen = next;
        // Keys are cleared after onOpen, so a press from the last screen does not act on the new
        // one.
        next.onOpen();
        clearKeys();
    }

    public static void showDialog(BasePanel next) {
        clearKeys();
        dialog = next;
        if (next instanceof MessageDialog) {
            // textField keeps the last message dialog's panel; other dialogs leave it as it was.
            textField = ((MessageDialog) next).panel;
        }
    }

    /** Closes the dialog and forgets the keys and pointer state. */
    public static void closeDialog() {
        dialog = null;
        clearKeys();
        pointerHeld = false;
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

    public void commandAction(Command command, Displayable displayable) {
        display.setCurrent(this);
    }

    public static void drawBackdrop(Graphics g) {
        screen.drawScreen(g);
    }

    /** Ends a scrolled overlay: the origin goes back to the screen's corner. */
    public static void drawOverlay(Graphics g) {
        // Undoes any translation, whatever its size, by subtracting the current origin.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
    }

    public static boolean isInside(int x, int y, int w, int h) {
        // The right and bottom edges are excluded.
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    /** One tick of the loop. */
    public static void tick() {
        // Only one of dialog and screen updates each tick.
        if (dialog != null) {
            dialog.update();
        } else {
            screen.update();
        }
        // The battle keeps running under a dialog too, unless it is paused.
        if (!gameState.paused) {
            gameState.tick();
        }
        // So a release is seen for one tick only.
        pointerReleased = false;
    }

    /**
     * Synchronized with the loop's tick, so a frame never paints a tick that is only half done.
     */
    protected synchronized void paint(Graphics g) {
        if (dialog != null) {
            dialog.paint(g);
        } else {
            screen.drawScreen(g);
        }
    }

    public void start() {
        // A second start while the loop is running adds no thread.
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
            // repaint is called outside the lock, so paint can take the lock once the tick ends.
            repaint();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the loop.
                return;
            }
        }
    }

    private static int keyIndex(int keyCode, int action) {
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return keyCode - KEY_NUM0;
        }
        // The raw codes -6 and -7 are mapped to the soft keys before game actions are checked.
        if (keyCode == -6) {
            return SOFT_LEFT;
        }
        if (keyCode == -7) {
            return SOFT_RIGHT;
        }
        // Digits are checked first, so a digit key counts as its digit even if it also has a game
        // action.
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
        // -1 marks a key with no slot; keyPressed ignores it.
        return -1;
    }

    protected synchronized void keyPressed(int keyCode) {
        int key = keyIndex(keyCode, getGameAction(keyCode));
        if (key >= 0) {
            // The flag stays set until a screen consumes it or the keys are cleared. A dialog also
            // gets the key at once.
            keys[key] = true;
            if (dialog != null) {
                dialog.handleKey(key);
            }
        }
    }

    protected synchronized void pointerPressed(int x, int y) {
        pointerX = x;
        // pressY keeps the press point for drags, while pointerY follows the pointer.
        pressY = y;
        pointerY = y;
        pointerHeld = true;
    }

    protected synchronized void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    protected synchronized void pointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerHeld = false;
        // Cleared at the end of the next tick.
        pointerReleased = true;
    }
}
