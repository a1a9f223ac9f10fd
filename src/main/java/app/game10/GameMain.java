package app.game10;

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
 * dialog over it and the game state. A loop thread runs the dialog (or the current screen), then
 * the battle field unless paused, about 20 times a second.
 */
public final class GameMain extends Canvas implements Runnable, CommandListener {
    public static final int SOFT_LEFT = 12;
    public static final int SOFT_RIGHT = 13;
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    /** Keys 0-9 by digit (2/8/4/6/5 also for up/down/left/right/fire), then the two soft keys. */
    public static final boolean[] keyFlags = new boolean[14];
    public static final boolean[] keyPressed = keyFlags;
    public static int pointerX;
    /** Where the press started (the chat list measures a drag from it to pointerY). */
    public static int pointerStartY;
    /** Where the pointer is now: it follows the drag and is where a tap lands. */
    public static int pointerY;
    public static boolean pointerDown;
    public static boolean pointerReleased;
    public static Battle gameState;
    public static MainScreen mainScreen;
    public static Screen screen;
    public static DialogBase dialog;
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
        if (Battle.channels.isEmpty()) {
            try {
                InputStream in = getClass().getResourceAsStream("/app/game10/data.txt");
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

    public static void setScreen(Screen next) {
        screen = next;
        next.update();
        clearKeys();
    }

    public static void showDialog(MessageDialog next) {
        clearKeys();
        textField = next.box;
        dialog = next;
    }

    /** Closes the dialog and forgets the keys and pointer state. */
    public static void closeDialog() {
        dialog = null;
        clearKeys();
        pointerDown = false;
        pointerReleased = false;
    }

    private static void clearKeys() {
        for (int i = 0; i < keyFlags.length; i++) {
            keyFlags[i] = false;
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

    /** Draws the current screen (under the dialog). */
    public static void drawBackdrop(Graphics g) {
        screen.render(g);
    }

    /** Ends a scrolled overlay: the origin goes back to the screen's corner. */
    public static void resetTranslate(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
    }

    public static boolean isInside(int x, int y, int w, int h) {
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    /** One tick of the loop. */
    public static void tick() {
        DialogBase d = dialog;
        if (d != null) {
            d.update();
        } else {
            screen.handleInput();
        }
        if (!gameState.paused) {
            gameState.tick();
        }
        pointerReleased = false;
    }

    protected synchronized void paint(Graphics g) {
        DialogBase d = dialog;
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
        running = false;
    }

    public void run() {
        while (running) {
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
            keyFlags[key] = true;
            DialogBase d = dialog;
            if (d != null) {
                d.handleKey(key);
            }
        }
    }

    protected synchronized void pointerPressed(int x, int y) {
        pointerX = x;
        pointerStartY = y;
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
