package game2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * The dialog's text field: it shows what was typed, and the fire key (5) or a tap on it opens
 * the phone's text editor. The dialog's layout sets its span across the screen in height.
 */
public final class InputField {
    public int anchor;
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean visible;
    private int paddingX;
    private int paddingY;
    public final Input input = new Input();

    public void setText(String text) {
        input.setString(text);
    }

    public void setPaddingX(int paddingX) {
        this.paddingX = paddingX;
    }

    public void setPaddingY(int paddingY) {
        this.paddingY = paddingY;
    }

    public void render(Graphics g) {
        if (!visible) {
            return;
        }
        g.setColor(0xFFFFFF);
        // The box is height wide and 18 tall; handleTap tests the same box.
        g.fillRect(x, y, height, 18);
        g.setColor(0);
        g.drawRect(x, y, height - 1, 17);
        g.drawString(input.getText(), x + 3 + paddingX, y + 2 + paddingY, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Returns true when the key was taken to open the editor.
     */
    public boolean handleKey(int key) {
        if (visible && key == 5) {
            GameCanvas.editText(input);
            return true;
        }
        return false;
    }

    /** Once a tick: a tap on the field opens the editor. */
    public void handleTap() {
        if (visible && GameCanvas.tapped && GameCanvas.inRegion(x, y, height, 18)) {
            // Consumed so that nothing else reacts to the same tap.
            GameCanvas.tapped = false;
            GameCanvas.editText(input);
        }
    }

    /** The phone's text editor, read with getText. */
    public static final class Input extends TextBox {
        Input() {
            // Empty title and text, with at most 40 characters.
            super("", "", 40, TextField.ANY);
        }

        public String getText() {
            return getString();
        }
    }
}
