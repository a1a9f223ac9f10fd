package game2;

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
public final class GameCanvas extends e.ixtatec.microedition.MrKiet.Canvas implements Runnable, CommandListener {
    /**
     * These are indices into keys. Indices 10 and 11 are never set.
     */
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
    public static int pointerX;
    /** Where the press started: a drag measures from here. */
    public static int pointerY;
    /** Where the pointer is now (or was let go): a tap picks the row under it. */
    public static int pointerStartY;
    public static boolean pointerDown;
    /** Set when the pointer is let go; cleared after each tick. */
    public static boolean tapped;
    public static Game gameState;
    public static MainScreen mainScreen;
    public static Screen screen;
    public static Dialog dialog;
    public static InputField textField;
    public static Display display;
    private static GameCanvas canvas;
    private static final Command OK = new Command("OK", Command.OK, 1);
    private volatile boolean running;

    public GameCanvas(Display display) {
        setFullScreenMode(true);
        GameCanvas.display = display;
        canvas = this;
        width = screenWidth = getWidth();
        height = screenHeight = getHeight();
        centerX = width / 2;
        // The static lists outlive a canvas. Chat messages already present mean the data file was
        // read, so it is not read twice.
        if (Game.chatMessages.isEmpty()) {
            try {
                InputStream in = getClass().getResourceAsStream("/game2/data.txt");
                Game.load(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Game must exist first, because the MainScreen constructor sets its close button.
        gameState = new Game();
        mainScreen = new MainScreen();
        mainScreen.show();
    }

    public static void setScreen(Screen next) {
        screen = next;
        next.reload();
        // Keys are cleared after the switch, so the press that opened the screen does not act on
        // it.
        clearKeys();
    }

    public static void showDialog(Dialog next) {
        clearKeys();
        dialog = next;
        // Only a MessageDialog sets textField; other dialogs leave the last one in place.
        if (next instanceof MessageDialog) {
            textField = ((MessageDialog) next).textField;
        }
    }

    /** Closes the dialog and forgets the keys and pointer state. */
    public static void reload() {
        dialog = null;
        clearKeys();
        pointerDown = false;
        tapped = false;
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

    /** Shows a form (the brightness form) with OK to come back. */
    public static void showForm(javax.microedition.lcdui.Form form) {
        form.addCommand(OK);
        form.setCommandListener(canvas);
        display.setCurrent(form);
    }

    public void commandAction(Command command, Displayable displayable) {
        display.setCurrent(this);
    }

    /** The current screen, drawn under a dialog. */
    public static void drawBackground(Graphics g) {
        screen.paint(g);
    }

    /** Ends translated drawing, so what comes next (the close button) is placed on the screen. */
    public static void renderOverlay(Graphics g) {
        // Moves the origin back to 0, 0 whatever translation is in force.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
    }

    public static boolean inRegion(int x, int y, int w, int h) {
        // A half-open box. It tests pointerStartY, which the drag and release handlers keep at the
        // current y.
        return pointerX >= x && pointerX < x + w && pointerStartY >= y && pointerStartY < y + h;
    }

    /** One tick of the loop. */
    public static void tick() {
        // A dialog takes the tick instead of the screen. The battle still ticks under both unless
        // paused.
        if (dialog != null) {
            dialog.update();
        } else {
            screen.update();
        }
        if (!gameState.paused) {
            gameState.tick();
        }
        // A tap that nothing consumed this tick is dropped, not carried over to the next.
        tapped = false;
    }

    /**
     * Synchronized on the canvas like the tick in run and the input handlers, so a frame never
     * sees half a tick.
     */
    protected synchronized void Paint(Graphics g) {
        if (dialog != null) {
            dialog.render(g);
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
            // Outside the lock, so painting can take it.
            repaint();
            try {
                // The 50 ms sleep gives at most 20 ticks a second, since the time a tick takes
                // adds to it.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static int keyIndex(int keyCode, int action) {
        // Digits are checked first, so a number key maps by its digit before its game action.
        if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
            return keyCode - KEY_NUM0;
        }
        // -6 and -7 are taken as the left and right soft keys.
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
        // Unmapped keys give -1, which keyPressed ignores.
        return -1;
    }

    protected synchronized void keyPressed(int keyCode) {
        int key = keyIndex(keyCode, getGameAction(keyCode));
        if (key >= 0) {
            keys[key] = true;
            if (dialog != null) {
                // The key stays set in keys as well, for the update to read.
                dialog.handleKey(key);
            }
        }
    }

    protected synchronized void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
        pointerStartY = y;
        pointerDown = true;
    }

    protected synchronized void pointerDragged(int x, int y) {
        pointerX = x;
        pointerStartY = y;
    }

    protected synchronized void pointerReleased(int x, int y) {
        pointerX = x;
        pointerStartY = y;
        pointerDown = false;
        tapped = true;
    }
}
