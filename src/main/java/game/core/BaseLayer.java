package game.core;

import javax.microedition.lcdui.Graphics;

/** Something drawn on the battle field for a while; its owner drops it once finished. */
public abstract class BaseLayer {
    /**
     * GameData.tick drops a finished layer right after its update, before the next paint.
     */
    public boolean finished;

    public abstract void update();

    public abstract void paint(Graphics g);
}
