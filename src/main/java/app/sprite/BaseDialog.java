package app.sprite;

import javax.microedition.lcdui.Graphics;

// Base popup-aware screen that stores OK/Close controls.
public abstract class BaseDialog extends Popup {
    /**
     * Draws only what the parent draws.
     */
    public void paint(Graphics g) {
        super.paint(g);
    }

    /**
     * Ignores keys by default.
     */
    public void keyPressed(int buttons) {
    }

    public void update() {
        // Every update calls the parent's handleButtons, as MessageDialog.update also does.
        super.handleButtons();
    }
}
