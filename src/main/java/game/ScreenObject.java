package game;

/** Something drawn on the battle field for a while; its owner drops it once finished. */
public abstract class ScreenObject {
    /**
     * Once set, World.tick removes the object after the update that set it.
     */
    public boolean finished;

    public abstract void update();

    public abstract void render(javax.microedition.lcdui.Graphics graphics);
}
