package unnamed;

import javax.microedition.lcdui.Graphics;

/** An effect on the field: updated and painted each tick until it is finished. */
public abstract class Effect {
    /**
     * Once true, the battle removes this effect on that same tick, before painting.
     */
    public boolean finished;

    public abstract void update();

    public abstract void paint(Graphics graphics);
}
