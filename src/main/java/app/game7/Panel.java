package app.game7;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The dialog's text field: it shows what was typed, and the fire key (5) or a tap on it opens
 * the phone's text editor. Its span across is height, as the dialog sets it. A menu panel holds
 * its list controller instead.
 */
public final class Panel {
    public int align;
    public int x;
    public int y;
    public int height;
    public boolean visible;
    public int focusIndex;
    public int maxWidth;
    public int maxHeight;
    public ListController controller;
    public final Input input = new Input();

    public void setTitle(String title) {
        input.setTitle(title);
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void paint(Graphics g) {
        if (!visible) {
            return;
        }
        g.setColor(0xFFFFFF);
        // The field is height pixels across and 18 tall. The border is drawn one pixel inside so
        // it fits the fill.
        g.fillRect(x, y, height, 18);
        g.setColor(0);
        g.drawRect(x, y, height - 1, 17);
        g.drawString(input.getText(), x + 3, y + 2, Graphics.TOP | Graphics.LEFT);
    }

    public boolean handleKey(int key) {
        // Only key 5 is taken. A hidden panel takes no key, and false leaves other keys to the
        // caller.
        if (visible && key == 5) {
            GameMain.editText(input);
            return true;
        }
        return false;
    }

    public void update() {
        // Clearing the tap keeps it from reaching anything else this tick.
        if (visible && GameMain.pointerReleased && GameMain.isInside(x, y, height, 18)) {
            GameMain.pointerReleased = false;
            GameMain.editText(input);
        }
    }

    /** The phone's text editor, read with getText. */
    public static final class Input extends TextBox {
        Input() {
            // The field accepts up to 40 characters of any kind.
            super("", "", 40, TextField.ANY);
        }

        public String getText() {
            return getString();
        }
    }
}
