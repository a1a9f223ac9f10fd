package app.sprite2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * A text field: it shows what was typed, and the fire key (5) or a tap on it opens the phone's
 * text editor. The dialog sets its width from its own. The menu's panel holds its list as
 * cursor; the main screen's name field keeps the name.
 */
public final class Panel {
    public int x;
    public int y;
    public int width;
    public int style;
    public int mode;
    public int selected;
    public int focus;
    public int focusIndex;
    public int activeIndex;
    public boolean visible;
    public ListState cursor;
    public final Input input = new Input();

    public void setText(String text) {
        input.setString(text);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void render(Graphics g) {
        // A hidden panel neither draws nor takes keys or taps.
        if (!visible) {
            return;
        }
        g.setColor(0xFFFFFF);
        // The height is fixed at 18 px, the same as the tap area in update.
        g.fillRect(x, y, width, 18);
        g.setColor(0);
        // The outline is one pixel smaller so that it stays inside the filled 18 px box.
        g.drawRect(x, y, width - 1, 17);
        g.drawString(input.getText(), x + 3, y + 2, Graphics.TOP | Graphics.LEFT);
    }

    public boolean handleKey(int key) {
        // Returns true only when the key was taken, so the caller can stop passing it on.
        if (visible && key == 5) {
            GameCanvas.editText(input);
            return true;
        }
        return false;
    }

    /** A tap on the field opens the text editor. */
    public void update() {
        if (visible && GameMain.pointerReleased && GameMain.isPointerIn(x, y, width, 18)) {
            // The tap is cleared so that nothing else handles the same release this tick.
            GameMain.pointerReleased = false;
            GameCanvas.editText(input);
        }
    }

    /** The phone's text editor, read with getText. */
    public static final class Input extends TextBox {
        Input() {
            // The editor takes at most 40 characters, of any kind.
            super("", "", 40, TextField.ANY);
        }

        public String getText() {
            return getString();
        }
    }
}
