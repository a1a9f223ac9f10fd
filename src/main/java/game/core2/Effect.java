package game.core2;

import javax.microedition.lcdui.Graphics;

/** Something drawn on the battle field for a while; its owner drops it once finished. */
public abstract class Effect {
    /**
     * Once this is true, GameWorld.tick removes the effect right after that update.
     */
    public boolean finished;

    public abstract void update();

    public abstract void render(Graphics g);
}
