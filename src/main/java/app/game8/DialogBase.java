package app.game8;

import javax.microedition.lcdui.Graphics;

/**
 * Default key handling ignores every key. update runs Overlay's handleButtons.
 */
public abstract class DialogBase extends Overlay {

    public void paint(Graphics g) {
        super.paint(g);
    }

    /**
     * GameCanvas calls this on every key press while the dialog is shown.
     */
    public void handleKey(int key) {
    }

    public void update() {
        super.handleButtons();
    }
}
