package game6;

import javax.microedition.lcdui.Graphics;

public abstract class Dialog extends SoftKeyPanel {
    public void paint(Graphics graphics) {
        super.paint(graphics);
    }

    /**
     * Gets each mapped key at press time. By default it is ignored.
     */
    public void onKey(int key) {
    }

    /**
     * Runs the inherited handleSoftKeys on each update. Subclasses that override update keep
     * this by calling super.handleSoftKeys().
     */
    public void update() {
        super.handleSoftKeys();
    }
}
