package game7;

import javax.microedition.lcdui.Graphics;

/** A burst on the battle field; the field drops it once done. */
public abstract class Effect {
    /**
     * Set by the effect; GameState removes it right after the update that set it.
     */
    public boolean done;

    public abstract void paint(Graphics g);

    public abstract void update();
}
