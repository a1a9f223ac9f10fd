package autoclick;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The dialog's text field: it shows what was typed, and the fire key (5) or a tap on it opens the
 * phone's text editor. The dialog's buttons sit at footerY.
 */
public final class InputField {
    public int anchor;
    public int x;
    public int y;
    public int width;
    public boolean visible;
    /**
     * The button row sits 18 px above the bottom of the screen.
     */
    public int footerY = Game.screenHeight - 18;
    public final Editor editor = new Editor();

    public void setTitle(String title) {
        editor.setTitle(title);
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void draw(Graphics g) {
        if (!visible) {
            return;
        }
        g.setColor(0xFFFFFF);
        // The field is 18 px tall, the same height handleTap tests.
        g.fillRect(x, y, width, 18);
        g.setColor(0);
        // Width - 1 and 17 keep the 1 px border inside the filled 18 px box.
        g.drawRect(x, y, width - 1, 17);
        g.drawString(editor.getText(), x + 3, y + 2, Graphics.TOP | Graphics.LEFT);
    }

    public boolean handleKey(int key) {
        if (visible && key == 5) {
            Game.editText(editor);
            return true;
        }
        return false;
    }

    /** A tap on the field opens the editor. */
    public void handleTap() {
        if (visible && Game.pointerReleased && Game.isPointerInside(x, y, width, 18)) {
            // Clearing the release flag stops the same tap from also reaching other handlers.
            Game.pointerReleased = false;
            Game.editText(editor);
        }
    }

    public void hide() {
        visible = false;
    }

    /** The phone's text editor, read with getText. */
    public static final class Editor extends TextBox {
        Editor() {
            // Holds at most 40 characters of any kind of input.
            super("", "", 40, TextField.ANY);
        }

        public String getText() {
            return getString();
        }
    }
}
