/*
 * Holds the canvas and the input state every screen reads. Key and pointer callbacks set flags;
 * the loop thread's tick hands them to the open dialog, or else to the current screen, then
 * updates the scene unless it is paused and ends the pointer release. tick, Paint and the input
 * callbacks all lock this canvas, so none of them interleaves with another. The constructor must
 * run first: it fills in the screen size, loads the data file and builds the scene and the main
 * menu.
 */
package game7;

import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;

/**
 * The game's canvas and its global state: screen size, keys, pointer, the current screen, the
 * dialog over it and the scene (the game state). A loop thread runs the dialog or the current
 * screen, then the scene unless paused, about 20 times a second.
 */
public final class GameMain extends game7.ixtatec.microedition.MrKiet.Canvas implements Runnable, CommandListener {
    public static int screenWidth;
    public static int screenHeight;
    /** Keys 0-9 by digit (2/8/4/6/5 also for up/down/left/right/fire), 12 left and 13 right soft key. */
    public static final boolean[] keys = new boolean[14];
    public static int pointerX;
    public static int pointerY;
    /** Where the pointer went down. */
    public static int pressY;
    public static boolean pointerDown;
    public static boolean pointerReleased;
    public static GameState scene;
    public static Screen screen;
    /**
     * Volatile, and each reader copies it into a local before testing it, so a dialog closed by
     * Display.refresh during a tick is not read as null after the check.
     */
    public static volatile DialogBox dialog;
    public static MainMenu mainMenu;
    private static javax.microedition.lcdui.Display display;
    private static GameMain canvas;
    private static final Command OK = new Command("OK", Command.OK, 1);
    private volatile boolean running;

    public GameMain(javax.microedition.lcdui.Display display) {
        setFullScreenMode(true);
        GameMain.display = display;
        canvas = this;
        Display.width = screenWidth = getWidth();
        Display.height = screenHeight = getHeight();
        Display.centerX = screenWidth / 2;
        // Loading only while the chat list is empty keeps a second canvas from appending the data
        // file again; any exception while reading is printed and the game goes on with what was
        // read.
        if (GameState.worldChat.isEmpty()) {
            try {
                InputStream in = getClass().getResourceAsStream("/game7/data.txt");
                GameState.load(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // GameState's constructor places the player and the targets from Display.width and
        // Display.height, so both are set above first.
        scene = Display.gameState = new GameState();
        mainMenu = new MainMenu();
        setScreen(mainMenu);
    }

    /**
     * Keys are cleared after onShow, so the press that chose this screen does not act on it too.
     */
    public static void setScreen(Screen next) {
        screen = next;
        next.onShow();
        clearKeys();
    }

    public static void showDialog(DialogBox next) {
        clearKeys();
        Display.textField = next.box;
        dialog = next;
    }

    static void clearKeys() {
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

    /** Shows a form (the brightness form) with OK to come back. */
    public static void showForm(Form form) {
        form.addCommand(OK);
        form.setCommandListener(canvas);
        display.setCurrent(form);
    }

    public void commandAction(Command command, Displayable displayable) {
        display.setCurrent(this);
    }

    public static void resetTranslate(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
    }

    /**
     * Half open on both axes: x = 0 and w = 20 accept pointerX 0 to 19.
     */
    public static boolean isPointerIn(int x, int y, int w, int h) {
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    /** One tick of the loop. */
    public static void tick() {
        DialogBox d = dialog;
        if (d != null) {
            // A tap on the dialog's 18-pixel text box is passed on as key 5, the key that FIRE
            // maps to.
            if (pointerReleased && isPointerIn(d.box.x, d.box.y, d.box.width, 18)) {
                pointerReleased = false;
                d.onKey(5);
            }
            d.handleInput();
        } else {
            screen.handleInput();
        }
        if (!scene.paused) {
            scene.update();
        }
        // A release counts for this one tick only.
        pointerReleased = false;
    }

    protected synchronized void Paint(Graphics g) {
        DialogBox d = dialog;
        if (d != null) {
            d.paint(g);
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
            // Repaint and the sleep stay outside the lock so the input callbacks can run between
            // ticks; the 50 ms sleep gives at most 20 ticks a second.
            synchronized (this) {
                tick();
            }
            repaint();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static int keyIndex(int keyCode, int action) {
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            // Digits win over game actions, so KEY_NUM2 stays 2 whatever action it also has;
            // KEY_NUM7 gives 7.
            return keyCode - KEY_NUM0;
        }
        if (keyCode == -6) {
            return 12;
        }
        if (keyCode == -7) {
            return 13;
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
            // A flag set here stays true until a handler or clearKeys clears it.
            keys[key] = true;
            DialogBox d = dialog;
            if (d != null) {
                d.onKey(key);
            }
        }
    }

    protected synchronized void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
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
