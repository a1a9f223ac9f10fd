package app.game5;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The dialog's text field: it shows what was typed, and the fire key (5) or a tap on it opens
 * the phone's text editor. Its length across the dialog is height (the dialog sets it). The menu
 * keeps its list in view.
 */
public final class PopupFrame {
    public int style;
    public int x;
    public int y;
    public int height;
    public int columns;
    public int rows;
    public int focus;
    public boolean visible;
    public NavState view;
    public final Editor editor = new Editor();

    public void setCaption(String caption) {
        editor.setTitle(caption);
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void paint(Graphics g) {
        if (!visible) {
            return;
        }
        g.setColor(0xFFFFFF);
        g.fillRect(x, y, height, 18);
        g.setColor(0);
        // The border sits one pixel inside the fill, hence height - 1 by 17 on an 18-tall box.
        g.drawRect(x, y, height - 1, 17);
        g.drawString(editor.getText(), x + 3, y + 2, Graphics.TOP | Graphics.LEFT);
    }

    public boolean onKey(int key) {
        // Acts only while visible; true means the key opened the editor.
        if (visible && key == 5) {
            GameCanvas.editText(editor);
            return true;
        }
        return false;
    }

    public void update() {
        if (visible && GameCanvas.pointerReleased && GameCanvas.isPointerIn(x, y, height, 18)) {
            // The tap is consumed, so nothing else acts on it this tick.
            GameCanvas.pointerReleased = false;
            GameCanvas.editText(editor);
        }
    }

    /** The phone's text editor, read with getText. */
    public static final class Editor extends TextBox {
        Editor() {
            // Empty title and text, with at most 40 characters of any kind.
            super("", "", 40, TextField.ANY);
        }

        public String getText() {
            return getString();
        }
    }
}
