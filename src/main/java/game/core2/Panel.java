package game.core2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * A panel of rows: the main menu (its selection, count and stage, its title the player's name,
 * and the screen opened from it), or the dialog's text field, which shows what was typed; the
 * fire key (5), a tap on it or its command opens the phone's text editor.
 */
public final class Panel implements Action {
    public int x;
    public int y;
    public int width;
    public int rowHeight;
    public boolean enabled;
    public String title = "";
    public int selection;
    public int count;
    public int stage;
    public Screen submenu;
    /**
     * The command button runs this panel's perform, which opens the editor.
     */
    public Button command = new Button("Nh\u1eadp", this);
    public final Input input = new Input();

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelection(int selection) {
        this.selection = selection;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void draw(Graphics g) {
        // A disabled panel draws nothing and ignores keys, taps and its command.
        if (!enabled) {
            return;
        }
        g.setColor(0xFFFFFF);
        g.fillRect(x, y, width, rowHeight);
        g.setColor(0);
        // Width and height minus 1 keep the border on the filled area.
        g.drawRect(x, y, width - 1, rowHeight - 1);
        g.drawString(input.getText(), x + 3, y + 3, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Returns true only when the fire key was consumed, so callers can skip their own handling.
     */
    public boolean handleKey(int key) {
        if (enabled && key == 5) {
            perform();
            return true;
        }
        return false;
    }

    public void update() {
        if (enabled && GameMain.pointerReleased && GameMain.isPointerInside(x, y, width, rowHeight)) {
            // The tap is consumed so no other widget handles it in this tick.
            GameMain.pointerReleased = false;
            perform();
        }
    }

    /** Opens the text editor. */
    public void perform() {
        if (enabled) {
            GameMain.editText(input);
        }
    }

    /** The phone's text editor, read with getText. */
    public static final class Input extends TextBox {
        Input() {
            // The editor takes up to 40 characters of any kind.
            super("", "", 40, TextField.ANY);
        }

        public String getText() {
            return getString();
        }
    }
}
