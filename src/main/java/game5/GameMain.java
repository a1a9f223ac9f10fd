/*
 * Owns the canvas, the global input and screen state, and the loop thread. Key and pointer
 * callbacks write into the static fields. On each tick, run sends input to the dialog if one is
 * open, else to the current screen, then ticks the battle field unless it is paused, then asks for
 * a repaint. paint and the input callbacks take the same lock as a tick, so none of them runs in
 * the middle of one.
 */
package game5;

import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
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
public final class GameMain extends Canvas implements Runnable, CommandListener {
    public static final int SOFT_LEFT = 12;
    public static final int SOFT_RIGHT = 13;
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    /** Keys 0-9 by digit (2/8/4/6/5 also for up/down/left/right/fire), then the two soft keys. */
    public static final boolean[] keys = new boolean[14];
    /**
     * The same array as keys, under a second name.
     */
    public static final boolean[] keyDown = keys;
    public static int pointerX;
    public static int pointerY;
    /** Where the pointer went down. */
    public static int pressY;
    public static boolean pointerDown;
    public static boolean pointerReleased;
    public static GameWorld gameState;
    public static MainScreen mainScreen;
    public static Screen screen;
    /**
     * Each reader copies it into a local once, so it cannot turn null between the check and the
     * call.
     */
    public static volatile Dialog dialog;
    public static Panel textField;
    private static Display display;
    private static GameMain canvas;
    private static final Command OK = new Command("OK", Command.OK, 1);
    private volatile boolean running;

    public GameMain(Display display) {
        setFullScreenMode(true);
        GameMain.display = display;
        canvas = this;
        screenWidth = getWidth();
        screenHeight = getHeight();
        centerX = screenWidth / 2;
        // Chat messages live in a static list, so they load only once. A missing or bad file is
        // printed, and the game starts with whatever loaded.
        if (GameWorld.chatMessages.isEmpty()) {
            try {
                InputStream in = getClass().getResourceAsStream("/game5/data.txt");
                GameWorld.load(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The game state exists before any screen is shown, since tick reads its paused flag.
        gameState = new GameWorld();
        mainScreen = new MainScreen();
        setScreen(mainScreen);
    }

    public static void setScreen(Screen next) {
        screen = next;
        // Keys are cleared after enter, so the press that opened a screen is not seen by it.
        next.enter();
        clearKeys();
    }

    public static void showDialog(MessageDialog next) {
        clearKeys();
        textField = next.panel;
        dialog = next;
    }

    /** Closes the dialog and forgets the keys and the pointer state. */
    public static void refresh() {
        dialog = null;
        clearKeys();
        // No key or pointer state from the dialog carries over to the screen beneath.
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
        // The text box replaces the canvas, and commandAction returns to the canvas on any
        // command. canvas must already have been set by the constructor.
        display.setCurrent(box);
    }

    public void commandAction(Command command, Displayable displayable) {
        display.setCurrent(this);
    }

    /** Draws the current screen behind the dialog. */
    public static void drawBackground(Graphics g) {
        screen.render(g);
    }

    public static void resetTranslate(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
    }

    public static boolean isPointerIn(int x, int y, int w, int h) {
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    /** One tick of the loop: the dialog (if any) or the current screen, then the battle field. */
    public static void tick() {
        Dialog d = dialog;
        if (d != null) {
            d.update();
        } else {
            screen.handleInput();
        }
        // The battle field keeps ticking under a dialog; only paused stops it.
        if (!gameState.paused) {
            gameState.tick();
        }
        // A release is seen by one tick only.
        pointerReleased = false;
    }

    protected synchronized void paint(Graphics g) {
        Dialog d = dialog;
        if (d != null) {
            d.paint(g);
        } else {
            screen.render(g);
        }
    }

    public void start() {
        if (!running) {
            running = true;
            new Thread(this).start();
        }
    }

    public void stop() {
        // The loop ends after its current sleep.
        running = false;
    }

    public void run() {
        while (running) {
            synchronized (this) {
                tick();
            }
            repaint();
            try {
                // About 20 ticks a second, plus each tick's own time; an interrupt ends the loop.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static int keyIndex(int keyCode, int action) {
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return keyCode - KEY_NUM0;
        }
        // Raw codes -6 and -7 are taken as the left and right soft keys. Other non-digit keys fall
        // back to game actions, and -1 means the key is ignored.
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
            // The flag stays set until a screen or clearKeys clears it; nothing here clears it on
            // release. An open dialog also gets the key at once.
            keys[key] = true;
            Dialog d = dialog;
            if (d != null) {
                d.keyPressed(key);
            }
        }
    }

    protected synchronized void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
        // pressY keeps the starting point, while a drag updates only the current one.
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
