package app.sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The dialog's text field (its width is kept in height, as the dialog sets it): it shows what
 * was typed, and the fire key (5) or a tap on it opens the phone's text editor. A menu panel
 * holds its list instead.
 */
public final class Panel {
    public int anchor;
    public int x;
    public int y;
    public int height;
    public boolean active;
    public int selection;
    public ListState panel;
    public final Input input = new Input();

    public void setTitle(String title) {
        input.setTitle(title);
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void paint(Graphics g) {
        if (!active) {
            return;
        }
        g.setColor(0xFFFFFF);
        g.fillRect(x, y, height, 18);
        g.setColor(0);
        g.drawRect(x, y, height - 1, 17);
        g.drawString(input.getText(), x + 3, y + 2, Graphics.TOP | Graphics.LEFT);
    }

    public boolean handleKey(int key) {
        if (active && key == 5) {
            GameCanvas.editText(input);
            return true;
        }
        return false;
    }

    public void update() {
        if (active && GameCanvas.pointerReleased && GameCanvas.isInside(x, y, height, 18)) {
            GameCanvas.pointerReleased = false;
            GameCanvas.editText(input);
        }
    }

    /** The phone's text editor, read with getText. */
    public static final class Input extends TextBox {
        Input() {
            super("", "", 40, TextField.ANY);
        }

        public String getText() {
            return getString();
        }
    }
}
