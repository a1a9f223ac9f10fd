package game7;

import javax.microedition.lcdui.Graphics;

/** A labelled button; pressing it runs its action. */
public class Button {
    public String label;
    public Action action;

    public Button(String label, Action action) {
        this.label = label;
        this.action = action;
    }

    /** Draws the label centred on (x, y). */
    public void paint(Graphics g, int x, int y) {
        // Lifted 6 pixels so the small font's text is centred vertically on y.
        TextRenderer.smallFont.drawString(g, label, x, y - 6, 2);
    }
}
