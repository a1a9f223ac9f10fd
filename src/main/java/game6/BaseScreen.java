package game6;

import javax.microedition.lcdui.Graphics;

public abstract class BaseScreen extends BaseCanvas {
    public void paint(Graphics graphics) {
        super.paint(graphics);
    }

    public void onKey(int key) {
    }

    /**
     * Runs the inherited onBack on each update. Subclasses that override update keep this by
     * calling super.onBack().
     */
    public void update() {
        super.onBack();
    }
}
