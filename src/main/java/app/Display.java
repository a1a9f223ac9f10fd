package app;

import javax.microedition.lcdui.Graphics;

/**
 * The global state that screens read under this name: screen size, key flags, the open dialog
 * and its text field, the current screen and the game state. GameMain, the canvas, is this class
 * and sets it; its keys array is this keyFlags array and its gameState is this field.
 */
public abstract class Display extends app.ixtatec.microedition.MrKiet3.Canvas {
    public static int screenWidth;
    public static int screenHeight;
    public static int centerX;
    /** Keys 0-9 by digit (2/8/4/6/5 also for up/down/left/right/fire), then the two soft keys. */
    public static final boolean[] keyFlags = new boolean[14];
    public static Battle gameState;
    public static Scene screen;
    public static AbstractScreen dialog;
    public static Panel textField;

    public static void showDialog(AbstractScreen next) {
        // Cleared first, so the key that opened the dialog is not read again by it.
        clearKeys();
        dialog = next;
        if (next instanceof MessageDialog) {
            // Other dialogs leave textField pointing at the last message dialog's field.
            textField = ((MessageDialog) next).panel;
        }
    }

    /** Closes the dialog and forgets the keys and the pointer. */
    public static void refresh() {
        dialog = null;
        // Clearing keys and pointer flags here keeps the closing press from reaching the screen
        // below.
        clearKeys();
        GameMain.pressed = false;
        GameMain.released = false;
    }

    static void clearKeys() {
        for (int i = 0; i < keyFlags.length; i++) {
            keyFlags[i] = false;
        }
    }

    /** Draws the current screen behind a dialog. */
    public static void drawBackground(Graphics g) {
        screen.paint(g);
    }
}
