package autoclick;

import javax.microedition.lcdui.Graphics;

/** An effect drawn on the battle field for a while; its owner drops it once finished. */
public abstract class Animation {
    public boolean finished;

    /**
     * Subclasses set finished themselves; nothing here clears it.
     */
    public abstract void update();

    public abstract void paint(Graphics g);
}
