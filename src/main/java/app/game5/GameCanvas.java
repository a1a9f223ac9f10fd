/*
 * Keeps the game's shared state in static fields for screens and dialogs to read. The input
 * callbacks only record keys and pointer positions. Each tick of the loop thread gives control to
 * the open dialog, or to the current screen when none is open, then ticks the game data and drops
 * the release flag. Ticks, Paint and the input callbacks all synchronize on the canvas, so a tick
 * is never seen half done. Screens are left through their onHide, and dialogs through closeDialog.
 */
package app.game5;

import java.io.InputStream;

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
public final class GameCanvas extends j.ixtatec.microedition.MrKiet.Canvas implements Runnable, CommandListener {
    public static final int SOFT_LEFT = 12;
    public static final int SOFT_RIGHT = 13;
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    /** Keys 0-9 by digit (2/8/4/6/5 also for up/down/left/right/fire), then the two soft keys. */
    public static final boolean[] keyPressed = new boolean[14];
    /**
     * Another name for keyPressed; it is one array, so setting or clearing a slot through either
     * name is seen through both.
     */
    public static final boolean[] keyStates = keyPressed;
    public static int pointerX;
    public static int pointerY;
    /** Where the pointer went down; a drag is measured from here. */
    public static int pressY;
    public static boolean pointerDown;
    public static boolean pointerReleased;
    public static GameData gameState;
    public static MainMenu mainMenu;
    public static BaseScreen screen;
    public static Widget dialog;
    public static PopupFrame textField;
    public static Display display;
    private static GameCanvas canvas;
    private static final Command OK = new Command("OK", Command.OK, 1);
    /**
     * Volatile because start and stop run on the caller's thread while run reads the flag on the
     * loop thread.
     */
    private volatile boolean running;

    public GameCanvas(Display display) {
        setFullScreenMode(true);
        GameCanvas.display = display;
        canvas = this;
        screenWidth = getWidth();
        screenHeight = getHeight();
        centerX = screenWidth / 2;
        // The data is static and is loaded only while the world chat is empty, so a second canvas
        // reuses it. A missing or broken resource is only printed, and the game starts without
        // that data.
        if (GameData.worldChat.isEmpty()) {
            try {
                InputStream in = getClass().getResourceAsStream("/app/game5/data.txt");
                GameData.load(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        gameState = new GameData();
        mainMenu = new MainMenu();
        setScreen(mainMenu);
    }

    public static void setScreen(BaseScreen next) {
        // No onHide is called here, because BaseScreen.onHide itself calls setScreen with the main
        // menu. Calling it on the way out would enter this method again.
        screen = next;
        next.onShow();
        // Clearing after onShow keeps the press that chose this screen from acting on it.
        clearKeys();
    }

    public static void showDialog(Widget next) {
        clearKeys();
        dialog = next;
        // textField follows only message dialogs, and closeDialog leaves it set.
        if (next instanceof MessageDialog) {
            textField = ((MessageDialog) next).panel;
        }
    }

    /** Closes the dialog and forgets the keys and pointer state. */
    public static void closeDialog() {
        dialog = null;
        clearKeys();
        pointerDown = false;
        pointerReleased = false;
    }

    private static void clearKeys() {
        for (int i = 0; i < keyPressed.length; i++) {
            keyPressed[i] = false;
        }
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
        // Whatever the command is, it puts the canvas back on the display.
        display.setCurrent(this);
    }

    public static void paintBackground(Graphics g) {
        screen.paint(g);
    }

    /** Ends a scrolled overlay: the origin goes back to the screen's corner. */
    public static void drawOverlay(Graphics g) {
        // With a translation of (0, 30) the origin is moved by (0, -30), back to (0, 0).
        g.translate(-g.getTranslateX(), -g.getTranslateY());
    }

    public static boolean isPointerIn(int x, int y, int w, int h) {
        // Left and top edges are inside, right and bottom are not: with x 0 and w 10, pointerX 9
        // is in and 10 is out.
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    /** One tick of the loop. */
    public static void tick() {
        if (dialog != null) {
            // While a dialog is open the screen gets no updates, but the game data still ticks.
            dialog.update();
        } else {
            screen.update();
        }
        gameState.tick();
        // A release is seen for one tick only; anything that does not read it during this tick
        // misses it.
        pointerReleased = false;
    }

    protected synchronized void Paint(Graphics g) {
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
        // Only keys that are neither digits nor soft keys reach the game actions, so the arrows
        // share slots with 2, 8, 4, 6 and 5.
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
            keyPressed[key] = true;
            // An open dialog hears the key at once, and it also sees the key in keyPressed on its
            // next update.
            if (dialog != null) {
                dialog.onKey(key);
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
