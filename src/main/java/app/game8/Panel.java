package app.game8;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The dialog's text field: it shows what was typed, and the fire key (5) or a tap on it opens
 * the phone's text editor. As the main menu's panel, index is its cursor.
 */
public final class Panel {
    public int align;
    public int x;
    public int y;
    public int width;
    public boolean visible;
    /**
     * The menu's cursor; show resets it to 0.
     */
    public int index;
    public final Input field = new Input();

    public void setText(String text) {
        field.setString(text);
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    /** Shows the panel with its cursor on the first row. */
    public void show() {
        visible = true;
        index = 0;
    }

    public void paint(Graphics g) {
        if (!visible) {
            return;
        }
        g.setColor(0xFFFFFF);
        // The box is 18 px high, the same height handleTap tests.
        g.fillRect(x, y, width, 18);
        g.setColor(0);
        // drawRect covers width + 1 by height + 1 pixels, so width - 1 and 17 keep the border
        // inside the box.
        g.drawRect(x, y, width - 1, 17);
        g.drawString(field.getText(), x + 3, y + 2, Graphics.TOP | Graphics.LEFT);
    }

    public boolean handleKey(int key) {
        // Returns true only when the key opened the editor, so the caller can treat the key as
        // used.
        if (visible && key == 5) {
            GameCanvas.editText(field);
            return true;
        }
        return false;
    }

    /** Takes a tap on the field (it opens the editor) and clears it. */
    public void handleTap() {
        if (visible && GameMain.pointerReleased && GameMain.isPointerInRect(x, y, width, 18)) {
            // The release is cleared first, so no other handler takes the same tap.
            GameMain.pointerReleased = false;
            GameCanvas.editText(field);
        }
    }

    /** The phone's text editor, read with getText. */
    public static final class Input extends TextBox {
        Input() {
            // Empty title and text, at most 40 characters, any input.
            super("", "", 40, TextField.ANY);
        }

        public String getText() {
            return getString();
        }
    }
}
