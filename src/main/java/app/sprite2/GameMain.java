package app.sprite2;

import javax.microedition.lcdui.Graphics;

/**
 * The game's global state: screen size, keys, pointer, the current screen, the dialog over it
 * and the game state. GameCanvas, the canvas itself, extends this class, so GameCanvas.width and
 * GameMain.width (and every other field here) are one and the same.
 */
public abstract class GameMain extends app.ixtatec.microedition.MrKiet4.Canvas {
    /**
     * Slots 12 and 13 follow the ten digit slots.
     */
    public static final int SOFT_LEFT = 12;
    public static final int SOFT_RIGHT = 13;
    public static int width;
    public static int height;
    public static int centerX;
    /** Keys 0-9 by digit (2/8/4/6/5 also for up/down/left/right/fire), then the two soft keys. */
    public static final boolean[] keys = new boolean[14];
    public static int pointerX;
    public static int pointerY;
    /** Where the pointer went down. */
    public static int pressY;
    public static boolean pointerDown;
    public static boolean pointerReleased;
    public static GameWorld gameState;
    public static MainScreen mainScreen;
    public static Screen screen;
    public static volatile BaseDialog dialog;
    public static Panel textField;

    public static void setScreen(Screen next) {
        screen = next;
        // reload and the key reset run on every switch, even when next is already the current
        // screen.
        next.reload();
        // Cleared so the press that switched screens does not also act on the new one.
        clearKeys();
    }

    public static void showDialog(MessageDialog next) {
        // Cleared first, so the press that opened the dialog does not act on it.
        clearKeys();
        // Set before dialog, because tick reads textField as soon as dialog is non-null.
        textField = next.panel;
        dialog = next;
    }

    /** Closes the dialog and forgets the keys and the pointer state. */
    public static void refreshState() {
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

    /** Draws the current screen behind the dialog. */
    public static void paintBackdrop(Graphics g) {
        screen.paint(g);
    }

    public static void resetTranslate(Graphics g) {
        // Moves the origin back to 0, 0, whatever translations came before.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
    }

    public static boolean isPointerIn(int x, int y, int w, int h) {
        // The right and bottom edges are excluded.
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    /** One tick of the loop: the dialog (if any) or the current screen, then the battle field. */
    public static void tick() {
        // Read once, so the dialog cannot change between the null check and its use.
        BaseDialog d = dialog;
        if (d != null) {
            textField.update();
            d.update();
        } else {
            screen.processInput();
        }
        // The battle field keeps running under a dialog unless it is paused.
        if (!gameState.paused) {
            gameState.update();
        }
        // A release not taken this tick is dropped.
        pointerReleased = false;
    }
}
