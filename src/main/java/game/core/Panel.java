package game.core;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The dialog's text field: it shows what was typed, and the fire key (5) or a tap on it opens
 * the phone's text editor. The dialog sets its length along x in height. The menu's panel holds
 * the navigator that leads back to the menu instead.
 */
public final class Panel {
    public int anchor;
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean visible;
    public int focused;
    public Navigator handler;
    public final Input input = new Input();

    public void setText(String text) {
        input.setString(text);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void paint(Graphics g) {
        if (!visible) {
            return;
        }
        g.setColor(0xFFFFFF);
        // The field's length is kept in height, not width, and the box is always 18 pixels tall.
        g.fillRect(x, y, height, 18);
        g.setColor(0);
        // drawRect covers one pixel more than its size, so subtracting one keeps the border inside
        // the fill.
        g.drawRect(x, y, height - 1, 17);
        g.drawString(input.getText(), x + 3, y + 2, Graphics.TOP | Graphics.LEFT);
    }

    public boolean handleKey(int key) {
        // Only the fire key on a visible field opens the editor. A true result tells the caller
        // the key was used.
        if (visible && key == 5) {
            GameCanvas.editText(input);
            return true;
        }
        return false;
    }

    public void tick() {
        if (visible && GameCanvas.pointerReleased && GameCanvas.isPointerIn(x, y, height, 18)) {
            // Consumes the release so nothing else acts on the same tap.
            GameCanvas.pointerReleased = false;
            GameCanvas.editText(input);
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
