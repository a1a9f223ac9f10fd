/*
 * Paints an 18-pixel-high white box with a black outline and the editor's current text, and sends
 * the fire key or a released tap inside that box to the phone's text editor while the field is
 * visible.
 */
package app;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The dialog's text field: it shows what was typed, and the fire key (5) or a tap on it opens
 * the phone's text editor.
 */
public final class Panel {
    public int style;
    public int x;
    public int y;
    public int width;
    public boolean visible;
    public int cursor;
    private int paddingX;
    private int paddingY;
    /**
     * The editor is the field's only text store: paint reads its string every frame, so the box
     * shows whatever was last entered there.
     */
    public final Input content = new Input();

    public void setTitle(String title) {
        content.setTitle(title);
    }

    public void setPaddingX(int paddingX) {
        this.paddingX = paddingX;
    }

    public void setPaddingY(int paddingY) {
        this.paddingY = paddingY;
    }

    public void paint(Graphics g) {
        if (!visible) {
            return;
        }
        g.setColor(0xFFFFFF);
        g.fillRect(x, y, width, 18);
        g.setColor(0);
        // drawRect covers one pixel more than its size, so width - 1 and 17 keep the outline
        // inside the filled box.
        g.drawRect(x, y, width - 1, 17);
        // The text sits 3 plus paddingX right of the box's edge and 2 plus paddingY below its top.
        g.drawString(content.text(), x + 3 + paddingX, y + 2 + paddingY, Graphics.TOP | Graphics.LEFT);
    }

    public boolean handleKey(int key) {
        // Returning true tells the caller the key was used; a hidden field passes every key on.
        if (visible && key == 5) {
            GameMain.editText(content);
            return true;
        }
        return false;
    }

    public void refresh() {
        if (visible && GameMain.released && GameMain.inArea(x, y, width, 18)) {
            // Clearing the flag first keeps the same release from opening the editor again on the
            // next refresh.
            GameMain.released = false;
            GameMain.editText(content);
        }
    }

    /** The phone's text editor, read with text(). */
    public static final class Input extends TextBox {
        Input() {
            // An empty title and text, at most 40 characters, any kind of input.
            super("", "", 40, TextField.ANY);
        }

        public String text() {
            return getString();
        }
    }
}
