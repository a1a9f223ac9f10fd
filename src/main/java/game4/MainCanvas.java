package game4;

import javax.microedition.lcdui.Graphics;

/**
 * The global state under the name the screens and skills read: the screen size, the keys (the
 * same array as GameCanvas.keyPressed), the pointer and the game state. GameCanvas sets it.
 */
public final class MainCanvas {
    public static int width;
    public static int height;
    /**
     * This is the same array object, not a copy, so clearing a key here also clears it in
     * GameCanvas.
     */
    public static final boolean[] keys = GameCanvas.keyPressed;
    public static Stage gameState;
    public static int pointerX;
    /** Where the pointer is now (or was let go). */
    public static int pointerY;
    /** Where the press started: a drag measures from here. */
    public static int pressY;
    public static boolean pointerDown;
    /** Set when the pointer is let go; cleared after each tick. */
    public static boolean pointerReleased;

    public static void resetTranslate(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
    }

    public static boolean isPointerIn(int x, int y, int w, int h) {
        // The right and bottom edges are exclusive: a box 20 wide at x 0 covers 0 to 19.
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }
}
