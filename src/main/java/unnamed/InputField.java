package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The dialog's text field: it shows what was typed, and the fire key (5) or a tap on it opens
 * the phone's text editor.
 */
public final class InputField {
    public int align;
    public int x;
    public int y;
    public int width;
    /**
     * This 18 px height is used by both the painting and the tap test.
     */
    public int contentHeight = 18;
    public boolean visible;
    public final Input input = new Input();

    public void setTitle(String title) {
        input.setTitle(title);
    }

    public void setOffsetX(int x) {
        this.x = x;
    }

    public void setOffsetY(int y) {
        this.y = y;
    }

    public String getText() {
        return input.getText();
    }

    /** Empties the field. */
    public void refresh() {
        input.setString("");
    }

    public void paint(Graphics g) {
        if (!visible) {
            return;
        }
        g.setColor(0xFFFFFF);
        g.fillRect(x, y, width, contentHeight);
        g.setColor(0);
        // width - 1 keeps the outline inside the filled area.
        g.drawRect(x, y, width - 1, contentHeight - 1);
        g.drawString(getText(), x + 3, y + 2, Graphics.TOP | Graphics.LEFT);
    }

    public boolean handleKey(int key) {
        // Returns true when the key was used, and only while the field is visible.
        if (visible && key == 5) {
            GameMain.editText(input);
            return true;
        }
        return false;
    }

    /** A tap on the field opens the editor. */
    public void update() {
        if (visible && GameMain.pointerReleased && GameMain.isPointerInside(x, y, width, contentHeight)) {
            // The tap is consumed so nothing else acts on it this tick.
            GameMain.pointerReleased = false;
            GameMain.editText(input);
        }
    }

    /** The phone's text editor, read with getText. */
    public static final class Input extends TextBox {
        Input() {
            // At most 40 characters, any input.
            super("", "", 40, TextField.ANY);
        }

        public String getText() {
            return getString();
        }
    }
}
