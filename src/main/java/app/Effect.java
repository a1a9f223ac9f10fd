package app;

import javax.microedition.lcdui.Graphics;

/** Something drawn on the battle field for a while; the field drops it once done. */
public abstract class Effect {
    /**
     * Once set, the field may drop this effect.
     */
    public boolean done;

    public abstract void update();

    public abstract void paint(Graphics g);
}
