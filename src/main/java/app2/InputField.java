package app2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The dialog's text field: it shows what was typed, and the fire key (5) or a tap on it opens
 * the phone's text editor. The dialog sets its width (MessageDialog.layout).
 */
public final class InputField {
    public int anchor;
    public int x;
    public int y;
    public int width;
    public boolean visible;
    public int focusIndex;
    private int padding;
    private int spacing;
    public final Editor editor = new Editor();

    public void setText(String text) {
        editor.setString(text);
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void paint(Graphics g) {
        if (!visible) {
            return;
        }
        g.setColor(0xFFFFFF);
        g.fillRect(x, y, width, 18);
        g.setColor(0);
        // The border is drawn one pixel inside the 18 px box, so it stays within the filled area.
        g.drawRect(x, y, width - 1, 17);
        // Padding and spacing shift the text right and down from its 3, 2 px inset.
        g.drawString(editor.getText(), x + 3 + padding, y + 2 + spacing, Graphics.TOP | Graphics.LEFT);
    }

    public boolean handleKey(int key) {
        // Only a visible field takes the fire key; false leaves the key to the dialog.
        if (visible && key == 5) {
            GameCanvas.editText(editor);
            return true;
        }
        return false;
    }

    public void update() {
        if (visible && GameCanvas.pointerReleased && GameCanvas.isPointerIn(x, y, width, 18)) {
            // Consumes the release so the tap is not also read by the dialog or screen.
            GameCanvas.pointerReleased = false;
            GameCanvas.editText(editor);
        }
    }

    /** The phone's text editor, read with getText. */
    public static final class Editor extends TextBox {
        Editor() {
            // Empty title and text, at most 40 characters, any input.
            super("", "", 40, TextField.ANY);
        }

        public String getText() {
            return getString();
        }
    }
}
