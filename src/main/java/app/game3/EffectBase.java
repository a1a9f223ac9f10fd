package app.game3;

import javax.microedition.lcdui.Graphics;

/** Something drawn on the battle field for a while; the battle drops it once finished. */
public abstract class EffectBase {
    /**
     * The battle checks this right after update and removes the effect in the same tick.
     */
    public boolean finished;

    public abstract void update();

    public abstract void paint(Graphics g);
}
