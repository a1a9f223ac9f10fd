package app.game3;

import javax.microedition.lcdui.Graphics;

/**
 * Base class for overlay screens (dialogs, popups).
 */
public abstract class OverlayScreen extends BaseScreen {

    public void paint(Graphics g) {
        super.paint(g);
    }

    /**
     * Keys are ignored unless a subclass overrides this.
     */
    public void keyPressed(int keyCode) {
        // no-op
    }

    /**
     * Only the base tick runs here.
     */
    public void update() {
        super.tick();
    }
}
