package app;

import javax.microedition.lcdui.Graphics;

/**
 * Base class for simple screens. Provides an empty keyPressed default;
 * paint and update delegate to BaseScreen.
 */
public abstract class AbstractScreen extends BaseScreen
{
    public void paint(Graphics g)
    {
        super.paint(g);
    }

    /**
     * Keys are ignored unless a subclass overrides this.
     */
    public void keyPressed(int key)
    {
    }

    /**
     * Calls BaseScreen's updateScreen, bypassing any subclass override of updateScreen.
     */
    public void update()
    {
        super.updateScreen();
    }
}
