package app.game8;

import javax.microedition.lcdui.Graphics;

/**
 * Default key handling ignores every key. onHide runs Screen's onEnter.
 */
public abstract class BasePanel extends Screen {

    public void paint(Graphics g) {
        super.paint(g);
    }

    public void handleKey(int key) {
    }

    public void onHide() {
        super.onEnter();
    }
}
