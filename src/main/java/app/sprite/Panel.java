package app.sprite;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The dialog's text field (the dialog sets its width): it shows what
 * was typed, and the fire key (5) or a tap on it opens the phone's text editor. A menu panel
 * holds its list instead.
 */
public final class Panel {
    public int anchor;
    public int x;
    public int y;
    public int width;
    public boolean active;
    public int selection;
    public ListState list;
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
        // Height 18 is the same box update checks for taps, so the drawn field and the tap area
        // match.
        g.fillRect(x, y, width, 18);
        g.setColor(0);
        // Width - 1 and 17 keep the one-pixel border inside the filled 18-pixel box.
        g.drawRect(x, y, width - 1, 17);
        g.drawString(input.getText(), x + 3, y + 2, Graphics.TOP | Graphics.LEFT);
    }

    public boolean handleKey(int key) {
        // Returning true tells the caller the key was used; an inactive panel never takes it.
        if (active && key == 5) {
            GameCanvas.editText(input);
            return true;
        }
        return false;
    }

    public void update() {
        if (active && GameCanvas.pointerReleased && GameCanvas.isInside(x, y, width, 18)) {
            // Cleared so nothing else in the same tick also acts on this tap.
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
