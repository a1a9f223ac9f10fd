package game4;

import javax.microedition.lcdui.Graphics;

/** Something drawn on the battle field for a while; the stage drops it once finished. */
public abstract class Effect {
    public boolean finished;

    /**
     * Subclasses advance their state here and set finished when done.
     */
    public abstract void update();

    public abstract void paint(Graphics g);
}
