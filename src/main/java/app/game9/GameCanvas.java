package app.game9;

import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;

/**
 * The game's canvas: full screen, it reads the data file once, shows the main menu and runs the
 * dialog (if any) or the current screen, then the battle field unless paused, about 20 times a
 * second. Its state is MainCanvas's, read here also as width, height and keys.
 */
public final class GameCanvas extends MainCanvas implements Runnable, CommandListener {
    public static final int SOFT_LEFT = 12;
    public static final int SOFT_RIGHT = 13;
    public static int width;
    public static int height;
    /**
     * The same array object as keyHeld, so clearing one clears the other.
     */
    public static final boolean[] keys = keyHeld;
    private static Display display;
    private static GameCanvas canvas;
    private static final Command OK = new Command("OK", Command.OK, 1);
    private volatile boolean running;

    public GameCanvas(Display display) {
        setFullScreenMode(true);
        GameCanvas.display = display;
        canvas = this;
        // Both names of the size are set, since screens read either one.
        width = screenWidth = getWidth();
        height = screenHeight = getHeight();
        centerX = width / 2;
        // The tables are static and filled only once. A later canvas reuses them rather than
        // adding the lines twice.
        if (World.channels.isEmpty()) {
            try {
                InputStream in = getClass().getResourceAsStream("/app/game9/data.txt");
                World.load(in);
                in.close();
            } catch (Exception e) {
                // Any failure, a missing resource included, is only printed. The game starts with
                // whatever was read.
                e.printStackTrace();
            }
        }
        // The world must exist before MainScreen, whose constructor sets the world's close button.
        gameState = new World();
        mainScreen = new MainScreen();
        showScreen(mainScreen);
    }

    /** Keys pressed for one screen or dialog do not carry over to the next. */
    public static void showScreen(Screen next) {
        screen = next;
        next.onEnter();
        // Keys are cleared after onEnter, so nothing pressed before the switch reaches the new
        // screen.
        clearKeys();
    }

    public static void showDialog(DialogBase next) {
        clearKeys();
        dialog = next;
        if (next instanceof MessageDialog) {
            // Only a message dialog has a text field. For other dialogs textField keeps its
            // earlier value.
            textField = ((MessageDialog) next).panel;
        }
    }

    /** Opens the phone's text editor on the field; OK comes back to the game. */
    public static void editText(TextBox box) {
        box.addCommand(OK);
        // The canvas listens, so OK comes back through commandAction.
        box.setCommandListener(canvas);
        display.setCurrent(box);
    }

    public void commandAction(Command command, Displayable displayable) {
        display.setCurrent(this);
    }

    public static boolean isPointerIn(int x, int y, int w, int h) {
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    /** Ends translated drawing, so what comes next (the close button) is placed on the screen. */
    public static void resetTranslate(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
    }

    /** One tick of the loop. */
    public static void tick() {
        // A dialog takes all input, and the screen under it gets none that tick.
        if (dialog != null) {
            dialog.update();
        } else {
            screen.handleInput();
        }
        // The battle ticks whatever screen is shown, unless paused.
        if (!gameState.paused) {
            gameState.tick();
        }
        // A release counts for one tick only. If nothing used it, it is lost.
        pointerReleased = false;
    }

    protected synchronized void paint(Graphics g) {
        if (dialog != null) {
            dialog.paint(g);
        } else {
            screen.paintContent(g);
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
            // tick, paint and the input handlers all hold the canvas lock, so state never changes
            // in the middle of a paint.
            synchronized (this) {
                tick();
            }
            repaint();
            try {
                // A 50 ms sleep gives about 20 ticks a second, minus the tick's own time.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the loop but leaves running set, so start will not launch
                // another thread.
                return;
            }
        }
    }

    private static int keyIndex(int keyCode, int action) {
        // Digits are checked first, so keypad 2/4/5/6/8 already land in the same slots as the game
        // actions.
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
        // -1 means the key is ignored.
        return -1;
    }

    protected synchronized void keyPressed(int keyCode) {
        int key = keyIndex(keyCode, getGameAction(keyCode));
        if (key >= 0) {
            keys[key] = true;
            if (dialog != null) {
                // A dialog gets the key at once. Screens only see it in keys on the next tick.
                dialog.handleKey(key);
            }
        }
    }

    protected synchronized void pointerPressed(int x, int y) {
        pointerX = x;
        // A press sets both start and current y, so a tap without a drag moves by zero.
        pointerStartY = y;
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
        pointerReleased = true;
    }
}
