package app.game10;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The dialog's text field: it shows what was typed, and the fire key (5) or a tap on it opens the
 * phone's text editor. Its length across the dialog is height (the dialog sets it there), at least
 * minWidth. A menu's panel holds its list (stack) instead.
 */
public final class Panel {
    public int anchor;
    public int x;
    public int y;
    public int height;
    public boolean visible;
    public int selection;
    public int minWidth;
    public int minHeight;
    public ListState stack;
    public final Input input = new Input();

    public void setText(String text) {
        input.setString(text);
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }

    /**
     * The dialog stores the field's length in height; minWidth is the least it may be.
     */
    private int length() {
        return Math.max(height, minWidth);
    }

    /**
     * At least 18 pixels deep, more if minHeight asks for it.
     */
    private int depth() {
        return Math.max(18, minHeight);
    }

    public void paint(Graphics g) {
        if (!visible) {
            return;
        }
        g.setColor(0xFFFFFF);
        g.fillRect(x, y, length(), depth());
        g.setColor(0);
        // drawRect covers one pixel more than its size, so the outline uses length - 1 and depth -
        // 1 to stay inside the fill.
        g.drawRect(x, y, length() - 1, depth() - 1);
        g.drawString(input.getText(), x + 3, y + 2, Graphics.TOP | Graphics.LEFT);
    }

    public boolean handleKey(int key) {
        // Returns true only when the key opened the editor, so the caller can stop handling that
        // key.
        if (visible && key == 5) {
            GameMain.editText(input);
            return true;
        }
        return false;
    }

    /** A tap on the field opens the editor. */
    public void handleTap() {
        // The tap is cleared here, so a button under the field does not also take it.
        if (visible && GameMain.pointerReleased && GameMain.isInside(x, y, length(), depth())) {
            GameMain.pointerReleased = false;
            GameMain.editText(input);
        }
    }

    /** The phone's text editor, read with getText. */
    public static final class Input extends TextBox {
        Input() {
            // Empty title and text, at most 40 characters, any kind of input.
            super("", "", 40, TextField.ANY);
        }

        public String getText() {
            return getString();
        }
    }
}
