package autoclick;

import javax.microedition.lcdui.Graphics;

// Base class for screens drawn on top of a Widget
public abstract class BaseScreen extends Widget
{
    public void draw(Graphics g) {
        super.draw(g);
    }

    /**
     * Keys are ignored by default.
     */
    public void onKey(int key) { }

    public void close() {
        // Calls Widget's onDismiss directly, bypassing any subclass override.
        super.onDismiss();
    }
}
