package app.sprite;

import javax.microedition.lcdui.Graphics;

/** Something drawn on the battle field for a while; it is dropped once done. */
public abstract class Effect {
    /**
     * Battle.tick removes the effect on the tick it is done.
     */
    public boolean done;

    public abstract void update();

    public abstract void paint(Graphics graphics);
}
