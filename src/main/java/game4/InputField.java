package game4;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The dialog's text field: it shows what was typed, and its command (the fire key, a tap on the
 * field or on the middle of the bar) opens the phone's text editor on it.
 */
public final class InputField {
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean focused;
    /**
     * Takes up to 40 characters until setMaxLength changes the limit. setMode changes the editor's
     * constraints.
     */
    public final TextBox input = new TextBox("", "", 40, TextField.ANY);
    public final Button command = new Button("Nh\u1eadp", new Action() {
        public void onConfirm() {
            GameCanvas.editText(input);
        }
    });

    public void setText(String text) {
        input.setString(text);
    }

    public void setMode(int mode) {
        input.setConstraints(mode);
    }

    public void setMaxLength(int maxLength) {
        input.setMaxSize(maxLength);
    }

    public void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(x, y, width, height);
        g.setColor(focused ? 0xFFD040 : 0);
        g.drawRect(x, y, width - 1, height - 1);
        g.setColor(0);
        g.drawString(input.getString(), x + 3, y + 3, Graphics.TOP | Graphics.LEFT);
    }

    public boolean handleKey(int key) {
        // Key 5 is the fire key. It opens the editor only while the field has focus.
        if (focused && key == 5) {
            command.action.onConfirm();
            return true;
        }
        return false;
    }

    /** Once a tick: a tap on the field opens the editor. */
    public void handleTap() {
        if (focused && MainCanvas.pointerReleased && MainCanvas.isPointerIn(x, y, width, height)) {
            // Cleared so another tap handler does not also take the same release this tick.
            MainCanvas.pointerReleased = false;
            command.action.onConfirm();
        }
    }
}
