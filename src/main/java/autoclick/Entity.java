package autoclick;

import javax.microedition.lcdui.Graphics;

/** Something on the battle field; its owner drops it once removed. */
public class Entity {
    public int x;
    public int y;
    public int type;
    public boolean removed;

    /**
     * Empty here; subclasses override paint and update.
     */
    public void paint(Graphics graphics) {
    }

    public void update() {
    }
}
