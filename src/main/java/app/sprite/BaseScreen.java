package app.sprite;

import javax.microedition.lcdui.Graphics;

// Base popup-aware screen that stores OK/Close controls.
public abstract class BaseScreen extends Screen2 {
    public void paint(Graphics g) {
        super.paint(g);
    }

    /**
     * Ignores keys by default.
     */
    public void keyPressed(int buttons) {
    }

    public void update() {
        // Every update calls the parent's onHide, as MessageDialog.update also does.
        super.onHide();
    }
}
