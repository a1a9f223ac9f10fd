package game.core;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The global state that the lists read under this name: screen size, keys, pointer and the game
 * state. GameCanvas, the canvas, is this class and sets it.
 */
public abstract class GameMain extends Canvas {
    public static int screenWidth;
    public static int screenHeight;
    /** Keys 0-9 by digit (2/8/4/6/5 also for up/down/left/right/fire), then the two soft keys. */
    public static final boolean[] keys = new boolean[14];
    public static int pointerX;
    /** Where the pointer is now. */
    public static int pointerY;
    /** Where the press started. */
    public static int pointerStartY;
    /**
     * True between press and release; refresh also clears it.
     */
    public static boolean pointerHeld;
    /** Set on release, cleared after each tick. */
    public static boolean pointerReleased;
    public static GameData gameState;

    public static boolean isPointerIn(int x, int y, int w, int h) {
        // The right and bottom edges are excluded: x + w itself is outside.
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    /** Ends drawing in a moved area: the origin goes back to the screen's corner. */
    public static void drawOverlay(Graphics g) {
        // Subtracting the current total undoes every stacked translation at once.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
    }
}
