package game6;

import javax.microedition.lcdui.Graphics;

/** Something drawn on the battle field for a while; its owner drops it once finished. */
public abstract class Layer {
    /**
     * GameCore.tick removes a layer after the update in which this becomes set.
     */
    public boolean finished;

    public abstract void update();

    public abstract void render(Graphics g);
}
