package game;

import javax.microedition.lcdui.Graphics;

public abstract class AbstractPanel extends Overlay
{

    public AbstractPanel()
    {
    }

    public void paint(Graphics g)
    {
        super.paint(g);
    }

    public void keyPressed(int key)
    {
    }

    /**
     * Updating calls the parent's handleButtons, not its update. Keys are ignored by default.
     */
    public void update()
    {
        super.handleButtons();
    }
}
