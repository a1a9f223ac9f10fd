/*
 * Runs the game as a full-screen canvas. The constructor sizes the screen, loads the data file,
 * builds the battle and the main menu, and shows the menu. start launches a thread whose loop
 * calls tick under the canvas lock, repaints and sleeps 50 ms. The key and pointer handlers take
 * the same lock, so input never changes the shared flags in the middle of a tick. editText and
 * showForm swap the phone's display to another screen, and the shared OK command swaps it back.
 */
package app;

import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;

/**
 * The game's canvas: full screen, it reads the data file once, shows the main menu and runs the
 * dialog (if any) or the current screen, then the battle field, about 20 times a second.
 */
public final class GameMain extends Display implements Runnable, CommandListener {
    /**
     * The soft keys use slots 12 and 13 of the 14-slot key array; keyIndex never returns 10 or 11.
     */
    public static final int SOFT_LEFT = 12;
    public static final int SOFT_RIGHT = 13;
    public static int width;
    public static int height;
    /**
     * This is the same array as keyFlags, so clearKeys also empties these flags.
     */
    public static final boolean[] keys = keyFlags;
    public static int pointerX;
    /** Where the press started. */
    public static int pressY;
    /** Where the pointer is now. */
    public static int pointerY;
    public static boolean pressed;
    /** Set on release, cleared after each tick. */
    public static boolean released;
    public static MainScreen mainScreen;
    /**
     * These are static so that the static editText and showForm can reach the display and the
     * listener.
     */
    private static javax.microedition.lcdui.Display display;
    private static GameMain canvas;
    private static final Command OK = new Command("OK", Command.OK, 1);
    /**
     * This is volatile so that a stop called from another thread is seen by the loop in run.
     */
    private volatile boolean running;

    public GameMain(javax.microedition.lcdui.Display display) {
        // Full-screen mode is set before getWidth and getHeight, so the sizes read are those of
        // the whole screen.
        setFullScreenMode(true);
        GameMain.display = display;
        canvas = this;
        width = screenWidth = getWidth();
        height = screenHeight = getHeight();
        centerX = width / 2;
        // The file is read only while the chat list is empty. Any exception, including the
        // NullPointerException from a missing resource, is printed and loading stops; whatever was
        // read before that stays.
        if (Battle.chatMessages.isEmpty()) {
            try {
                InputStream in = getClass().getResourceAsStream("/app/data.txt");
                Battle.load(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        gameState = new Battle();
        mainScreen = new MainScreen();
        setScreen(mainScreen);
    }

    /**
     * The screen is assigned before enter runs. Keys are cleared after it, so a press meant for
     * the old screen does not reach the new one.
     */
    public static void setScreen(Scene next) {
        screen = next;
        next.enter();
        clearKeys();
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

    /**
     * Any command, from the text box or from the form, returns the phone's display to this canvas.
     */
    public void commandAction(Command command, Displayable displayable) {
        display.setCurrent(this);
    }

    /**
     * The ranges are half-open: inArea(0, 40, w, 126) accepts pointerY 40 to 165, but not 166.
     */
    public static boolean inArea(int x, int y, int w, int h) {
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    /** Ends drawing in a moved area: the origin goes back to the screen's corner. */
    public static void drawOverlay(Graphics g) {
        // Translating by minus the current offset puts the origin back at 0, 0, whatever
        // translations came before.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
    }

    /** One tick of the loop. */
    public static void tick() {
        // An open dialog takes the input instead of the screen. The battle still ticks under any
        // screen unless it is paused.
        if (dialog != null) {
            dialog.update();
        } else {
            screen.update();
        }
        if (!gameState.paused) {
            gameState.tick();
        }
        // A release is offered only to the updates of the tick that follows it.
        released = false;
    }

    protected synchronized void Paint(Graphics g) {
        if (dialog != null) {
            dialog.paint(g);
        } else {
            screen.paint(g);
        }
    }

    public void start() {
        // The guard keeps a second start from launching a second loop thread.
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
                // The 50 ms sleep comes after each tick and repaint, so the rate stays a little
                // under 20 per second.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static int keyIndex(int keyCode, int action) {
        // Digit keys are checked first, so key 2 gives slot 2 directly, the same slot that the UP
        // action maps to.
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
        // No slot matches, and keyPressed ignores a -1.
        return -1;
    }

    protected synchronized void keyPressed(int keyCode) {
        int key = keyIndex(keyCode, getGameAction(keyCode));
        if (key >= 0) {
            keys[key] = true;
            if (dialog != null) {
                // The open dialog also gets the key directly, besides the flag.
                dialog.keyPressed(key);
            }
        }
    }

    protected synchronized void pointerPressed(int x, int y) {
        pointerX = x;
        // pressY keeps the start of the press, while pointerDragged moves only pointerY.
        pressY = y;
        pointerY = y;
        pressed = true;
    }

    protected synchronized void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    protected synchronized void pointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
        pressed = false;
        released = true;
    }
}
