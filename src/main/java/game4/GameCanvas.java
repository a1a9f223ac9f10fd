/*
 * Runs the game's canvas and keeps its shared static state. The constructor measures the screen,
 * loads the data file once, makes the stage and shows the main menu. A loop thread calls tick and
 * then repaint every 50 milliseconds, and tick, paint and the key and pointer callbacks all lock
 * on the canvas, so input never changes state during a tick. Keys are stored as flags in
 * keyPressed, which screens read and clear. Pointer state lives in MainCanvas. Changing screen or
 * dialog clears every key flag.
 */
package game4;

import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;

/**
 * The game's canvas and its global state (MainCanvas holds the part read under that name): screen
 * size, keys, the current screen, the dialog over it, its text field and the stage (the game
 * state, which shakes). A loop thread runs the dialog or the current screen, then the battle field
 * about 20 times a second.
 */
public final class GameCanvas extends Canvas implements Runnable, CommandListener {
    /**
     * Indices into keyPressed just after the ten digits.
     */
    public static final int SOFT_LEFT = 12;
    public static final int SOFT_RIGHT = 13;
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    /** Keys 0-9 by digit (2/8/4/6/5 also for up/down/left/right/fire), then the two soft keys. */
    public static final boolean[] keyPressed = new boolean[14];
    public static Stage stage;
    public static MainScreen mainScreen;
    public static Screen screen;
    public static Dialog dialog;
    public static InputField textField;
    private static Display display;
    private static GameCanvas canvas;
    private static final Command OK = new Command("OK", Command.OK, 1);
    private volatile boolean running;

    public GameCanvas(Display display) {
        setFullScreenMode(true);
        GameCanvas.display = display;
        canvas = this;
        // The size is kept both here and in MainCanvas, which is where the panels read it.
        MainCanvas.width = screenWidth = getWidth();
        MainCanvas.height = screenHeight = getHeight();
        centerX = screenWidth / 2;
        // The file is read only while no chat messages exist yet, so building a second canvas does
        // not add the data again. A failed load is only printed, and the game starts without that
        // data.
        if (Stage.chatMessages.isEmpty()) {
            try {
                InputStream in = getClass().getResourceAsStream("/game4/data.txt");
                GameData.load(in);
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MainCanvas.gameState = stage = new Stage();
        screen = null;
        mainScreen = new MainScreen();
        setScreen(mainScreen);
    }

    /**
     * The old screen leaves before the new one enters. Clearing the keys afterwards stops the
     * press that caused the switch from acting on the new screen.
     */
    public static void setScreen(Screen next) {
        if (screen != null) {
            screen.leave();
        }
        screen = next;
        next.enter();
        clearKeys();
    }

    /**
     * Only a MessageDialog replaces textField. Any other dialog leaves the previous field in
     * place.
     */
    public static void showDialog(Dialog next) {
        clearKeys();
        dialog = next;
        if (next instanceof MessageDialog) {
            textField = ((MessageDialog) next).textField;
        }
    }

    /** Closes the dialog and forgets the keys and pointer state. */
    public static void closeDialog() {
        dialog = null;
        clearKeys();
        MainCanvas.pointerDown = false;
        MainCanvas.pointerReleased = false;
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

    public void commandAction(Command command, Displayable displayable) {
        display.setCurrent(this);
    }

    /** The current screen, drawn under a dialog. */
    public static void paintBackground(Graphics g) {
        screen.render(g);
    }

    /** One tick of the loop. */
    public static void tick() {
        // While a dialog is open it takes the tick instead of the screen. The stage keeps updating
        // under the dialog unless it is paused.
        if (dialog != null) {
            dialog.update();
        } else {
            screen.tick();
        }
        if (!stage.paused) {
            stage.update();
        }
        // A release counts for one tick only, unless something consumed it earlier.
        MainCanvas.pointerReleased = false;
    }

    /**
     * paint shares the canvas lock with the loop's tick, so a frame never shows a half-updated
     * state.
     */
    protected synchronized void paint(Graphics g) {
        if (dialog != null) {
            dialog.paint(g);
        } else {
            screen.render(g);
        }
    }

    /**
     * The running check keeps a second call from starting a second loop thread.
     */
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
                // A 50 millisecond sleep gives about 20 ticks a second. An interrupt ends the
                // loop.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Digit codes map straight to 0-9, so KEY_NUM7 gives 7. Codes -6 and -7 map to the soft keys,
     * and otherwise the game action picks a direction or fire. Anything else gives -1 and is
     * ignored.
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
            // The key is also passed straight to an open dialog, besides being kept as a flag for
            // the next tick.
            keyPressed[key] = true;
            if (dialog != null) {
                dialog.handleKey(key);
            }
        }
    }

    protected synchronized void pointerPressed(int x, int y) {
        MainCanvas.pointerX = x;
        MainCanvas.pointerY = y;
        // pressY keeps where the press started, while pointerX and pointerY follow drags.
        MainCanvas.pressY = y;
        MainCanvas.pointerDown = true;
    }

    protected synchronized void pointerDragged(int x, int y) {
        MainCanvas.pointerX = x;
        MainCanvas.pointerY = y;
    }

    protected synchronized void pointerReleased(int x, int y) {
        MainCanvas.pointerX = x;
        MainCanvas.pointerY = y;
        MainCanvas.pointerDown = false;
        // pointerReleased stays set until a handler consumes it or the tick ends.
        MainCanvas.pointerReleased = true;
    }
}
