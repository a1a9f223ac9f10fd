package game5;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The dialog's text field: it shows what was typed, and the fire key (5) or a tap on it opens the
 * phone's text editor. Its length along the line is height (the dialog's layout sets it from its
 * own width). The menu's panel holds its list as panel.
 */
public final class Panel {
    public int pad;
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean visible;
    public int selected;
    public ListState panel;
    /**
     * Made once per panel, so typed text stays between openings of the editor.
     */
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
        // The box is 18 px high and height px long. The border is drawn one pixel inside it.
        g.fillRect(x, y, height, 18);
        g.setColor(0);
        g.drawRect(x, y, height - 1, 17);
        g.drawString(input.getText(), x + 3, y + 2, Graphics.TOP | Graphics.LEFT);
    }

    public boolean handleKey(int key) {
        // Only the fire key counts, and only while visible. true means the key was used.
        if (visible && key == 5) {
            GameMain.editText(input);
            return true;
        }
        return false;
    }

    /** The field's step while its dialog is shown: a tap on it opens the text editor. */
    public void handleTap() {
        // The tap zone is the drawn box. The release is cleared so nothing else uses it this tick.
        if (visible && GameMain.pointerReleased && GameMain.isPointerIn(x, y, height, 18)) {
            GameMain.pointerReleased = false;
            GameMain.editText(input);
        }
    }

    /** The phone's text editor, read with getText. */
    public static final class Input extends TextBox {
        Input() {
            // Empty title and text, at most 40 chars, any input.
            super("", "", 40, TextField.ANY);
        }

        public String getText() {
            return getString();
        }
    }
}
