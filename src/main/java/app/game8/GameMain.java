package app.game8;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The game's global state, read under this name and under GameCanvas (the canvas, which is this
 * class): screen size, keys, pointer, the current screen, the dialog over it and its text field,
 * and the game state. GameCanvas sets it once.
 */
public abstract class GameMain extends Canvas {
    /**
     * The soft keys sit at indexes 12 and 13, right after the digits, so keys holds 14 entries.
     */
    public static final int SOFT_LEFT = 12;
    public static final int SOFT_RIGHT = 13;
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    /** Keys 0-9 by digit (2/8/4/6/5 also for up/down/left/right/fire), then the two soft keys. */
    public static final boolean[] keys = new boolean[14];
    public static int pointerX;
    /** Where the pointer is now. */
    public static int pointerY;
    /** Where the press started. */
    public static int pointerPressY;
    public static boolean pointerDown;
    /** Set on release, cleared after each tick. */
    public static boolean pointerReleased;
    public static World gameState;
    public static MainScreen mainScreen;
    public static BaseScreen screen;
    public static DialogBase dialog;
    public static Panel textField;

    public static void setScreen(BaseScreen next) {
        screen = next;
        next.onShow();
        // Keys are cleared after onShow, so the key that opened the screen does not act on it.
        clearKeys();
    }

    public static void showDialog(DialogBase next) {
        // This clears the keys but keeps the pointer state, unlike closeDialog.
        clearKeys();
        dialog = next;
        if (next instanceof MessageDialog) {
            // Only a MessageDialog replaces textField. Other dialogs leave the previous field in
            // place.
            textField = ((MessageDialog) next).panel;
        }
    }

    /** Closes the dialog and forgets the keys and the pointer. */
    public static void closeDialog() {
        dialog = null;
        clearKeys();
        pointerDown = false;
        pointerReleased = false;
    }

    private static void clearKeys() {
        for (int i = 0; i < keys.length; i++) {
            keys[i] = false;
        }
    }

    /** Draws the current screen behind a dialog. */
    public static void drawBackdrop(Graphics g) {
        screen.render(g);
    }

    public static void resetTranslate(Graphics g) {
        // translate is relative, so subtracting the current offset moves the origin back to 0, 0.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
    }

    public static boolean isPointerInRect(int x, int y, int w, int h) {
        // The right and bottom edges are excluded. For example, y 40 with height 90 covers 40 to
        // 129.
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }
}
