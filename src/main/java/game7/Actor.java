package game7;

import javax.microedition.lcdui.Graphics;

/** Something on the battle field at (x, y); its owner drops it once finished. */
public abstract class Actor {
    public short x;
    public short y;
    public int kind;
    /**
     * Once true, the owning list removes it right after that tick's update.
     */
    public boolean finished;

    public abstract void paint(Graphics g);

    public abstract void update();
}
