package game7;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The dialog's text field: it shows what was typed, and the fire key (5) or a tap on it opens the
 * phone's text editor. A menu's box holds its list view instead.
 */
public final class Box {
    public int anchor;
    public int x;
    public int y;
    public int width;
    public int cursor;
    public boolean enabled;
    public ListController view;
    public final Input input = new Input();

    public void setText(String text) {
        input.setString(text);
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void clear() {
        input.setString("");
    }

    public void paint(Graphics g) {
        // A disabled box draws nothing.
        if (!enabled) {
            return;
        }
        g.setColor(0xFFFFFF);
        g.fillRect(x, y, width, 18);
        g.setColor(0);
        // The border sits one pixel inside the 18-pixel fill, hence width - 1 and 17.
        g.drawRect(x, y, width - 1, 17);
        g.drawString(input.getText(), x + 3, y + 2, Graphics.TOP | Graphics.LEFT);
    }

    public boolean handleKey(int key) {
        // Only key 5 opens the editor, and only while enabled. Other keys return false and are
        // left to the caller.
        if (enabled && key == 5) {
            GameMain.editText(input);
            return true;
        }
        return false;
    }

    /** The phone's text editor, read with getText. */
    public static final class Input extends TextBox {
        Input() {
            // Up to 40 characters of any kind, with an empty title and text.
            super("", "", 40, TextField.ANY);
        }

        public String getText() {
            return getString();
        }
    }
}
