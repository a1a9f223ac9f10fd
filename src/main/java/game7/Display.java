package game7;

import javax.microedition.lcdui.Graphics;

/**
 * The global state under the name the dialog, the actions and the skills read; GameMain sets it
 * (the same keys array, the same game state as its scene).
 */
public final class Display {
    public static int width;
    public static int height;
    public static int centerX;
    /**
     * Same array as GameMain.keys, so clearing one clears the other.
     */
    public static final boolean[] keyStates = GameMain.keys;
    public static GameState gameState;
    public static Box textField;
    public static ListController list = new ListController();
    public static int score;

    /** Closes the dialog and forgets the keys and pointer state. */
    public static void refresh() {
        GameMain.dialog = null;
        // Keys and the pointer release are dropped too, so the press that closed the dialog does
        // not reach the screen.
        GameMain.clearKeys();
        GameMain.pointerDown = false;
        GameMain.pointerReleased = false;
    }

    /** The score shown is the one last sent. */
    public static void refreshScore() {
        // Copies the score PlatformService holds. The value shown does not change until this runs
        // again.
        score = PlatformService.get().score;
    }

    /** Draws the current screen (under the dialog). */
    public static void paint(Graphics g) {
        GameMain.screen.paint(g);
    }
}
