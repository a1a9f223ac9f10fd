package game;

import javax.microedition.lcdui.Graphics;

public abstract class AbstractPanel extends Screen2
{

    public AbstractPanel()
    {
    }

    public void paint(Graphics g)
    {
        super.paint(g);
    }

    public void keyPressed(int i)
    {
    }

    /**
     * Updating calls the parent's onHide, not its update. Keys are ignored by default.
     */
    public void update()
    {
        super.onHide();
    }
}
