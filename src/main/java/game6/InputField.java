package game6;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The dialog's text field: it shows what was typed, and the fire key (5) or a tap on it opens
 * the phone's text editor. The dialog's layout sets its width.
 */
public final class InputField {
    public int anchor;
    public int x;
    public int y;
    public int width;
    public int textHeight = 18;
    public boolean visible;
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

    public void paint(Graphics g) {
        if (!visible) {
            return;
        }
        g.setColor(0xFFFFFF);
        g.fillRect(x, y, width, textHeight);
        g.setColor(0);
        g.drawRect(x, y, width - 1, textHeight - 1);
        g.drawString(input.getText(), x + 3, y + 2, Graphics.TOP | Graphics.LEFT);
    }

    public boolean handleKey(int key) {
        // Returns true only when the key was used to open the editor.
        if (visible && key == 5) {
            GameCanvas.editText(input);
            return true;
        }
        return false;
    }

    /** Once a tick: a tap on the field opens the editor. */
    public void update() {
        if (visible && GameCanvas.pointerReleased && GameCanvas.isPointerIn(x, y, width, textHeight)) {
            // Consumed here, so the same tap does not act anywhere else.
            GameCanvas.pointerReleased = false;
            GameCanvas.editText(input);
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
