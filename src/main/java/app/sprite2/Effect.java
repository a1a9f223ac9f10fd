package app.sprite2;

import javax.microedition.lcdui.Graphics;

/** A burst on the battle field; the field drops it once finished. */
public abstract class Effect {
    /**
     * Set by the effect itself; the field removes it on its next update.
     */
    public boolean finished;

    public abstract void update();

    public abstract void render(Graphics g);
}
