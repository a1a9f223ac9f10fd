package app.game9;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The global state that the screens read under this name: screen size, keys, pointer, the current
 * screen, the dialog over it with its text field, and the game state. GameCanvas, the canvas, is
 * this class and sets it; its keys array is this keyHeld array, its width and height these sizes.
 */
public abstract class MainCanvas extends Canvas {
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    /** Keys 0-9 by digit (2/8/4/6/5 also for up/down/left/right/fire), then the two soft keys. */
    public static final boolean[] keyHeld = new boolean[14];
    public static int pointerX;
    /** Where the press started: a drag measures from here. */
    public static int pointerStartY;
    /** Where the pointer is now (or was let go): a tap picks the row under it. */
    public static int pointerY;
    public static boolean pointerHeld;
    /** Set when the pointer is let go; cleared after each tick. */
    public static boolean pointerReleased;
    public static World gameState;
    public static MainScreen mainScreen;
    /**
     * The screen a dialog sits over. It is set before the loop starts and is not null afterwards.
     */
    public static Screen screen;
    public static DialogBase dialog;
    /**
     * Set only for a message dialog, and not cleared when the dialog closes.
     */
    public static InputPanel textField;

    /** Draws the current screen behind a dialog. */
    public static void paintBackground(Graphics g) {
        screen.paintContent(g);
    }

    /** Closes the dialog and forgets the keys and the pointer, so the screen is run afresh. */
    public static void closeDialog() {
        dialog = null;
        clearKeys();
        // The pointer is dropped too, so the release that closed the dialog does not also tap the
        // screen.
        pointerHeld = false;
        pointerReleased = false;
    }

    static void clearKeys() {
        for (int i = 0; i < keyHeld.length; i++) {
            keyHeld[i] = false;
        }
    }
}
