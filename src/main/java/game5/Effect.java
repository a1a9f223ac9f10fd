package game5;

import javax.microedition.lcdui.Graphics;

/** Something drawn on the battle field for a while; the field drops it once finished. */
public abstract class Effect {
    public boolean finished;

    /**
     * Must set finished when done, or the effect is never dropped.
     */
    public abstract void update();

    public abstract void render(Graphics g);
}
