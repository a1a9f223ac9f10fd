/*
 * Base for full screens: paint defers to Component, key input is ignored unless overridden, and
 * release runs Component's onHide.
 */
package game7;

import javax.microedition.lcdui.Graphics;

public abstract class Screen extends Component
{

    public Screen()
    {
    }

    public void paint(Graphics g)
    {
        super.paint(g);
    }

    public void onKey(int keycode)
    {
    }

    public void release()
    {
        super.onHide();
    }
}
