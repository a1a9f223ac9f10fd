package app.game9;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The dialog's text field: it shows what was typed, and the fire key (5) or a tap on it opens
 * the phone's text editor. The dialog's layout gives its span in height and centres it with left.
 */
public final class InputPanel {
    public int style;
    public int left;
    public int top;
    public int width;
    public int height;
    public boolean visible;
    /**
     * One editor per panel, so its text stays between openings.
     */
    public final Input input = new Input();

    public void setTitle(String title) {
        input.setTitle(title);
    }

    /** The phone's text editor lays itself out, so columns and rows are not kept. */
    public void setColumns(int columns) {
    }

    public void setRows(int rows) {
    }

    public void paint(Graphics g) {
        if (!visible) {
            return;
        }
        g.setColor(0xFFFFFF);
        g.fillRect(left, top, height, 18);
        g.setColor(0);
        // The outline is one pixel in from the fill's right and bottom edges, so it stays inside
        // the fill.
        g.drawRect(left, top, height - 1, 17);
        g.drawString(input.getText(), left + 3, top + 2, Graphics.TOP | Graphics.LEFT);
    }

    public boolean handleKey(int key) {
        // Key 5 is fire. Returning true tells the caller the key was taken.
        if (visible && key == 5) {
            GameCanvas.editText(input);
            return true;
        }
        return false;
    }

    /** Takes a tap on the field: it opens the text editor. */
    public void handleTap() {
        if (visible && GameCanvas.pointerReleased && GameCanvas.isPointerIn(left, top, height, 18)) {
            // The release is used up here, so the screen or dialog does not act on it as well.
            GameCanvas.pointerReleased = false;
            GameCanvas.editText(input);
        }
    }

    /** The phone's text editor, read with getText. */
    public static final class Input extends TextBox {
        Input() {
            // At most 40 characters, of any input type.
            super("", "", 40, TextField.ANY);
        }

        public String getText() {
            return getString();
        }
    }
}
