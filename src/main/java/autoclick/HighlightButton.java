package autoclick;

import javax.microedition.lcdui.Graphics;

/**
 * Button that paints its sprite icon at the given point; while the icon is selected, a 16-pixel
 * blue square is filled behind it first, so the highlight stays under the icon.
 */
public final class HighlightButton extends Button
{
    private final Sprite icon;

    HighlightButton(Board board, String label, Action clickAction, Sprite icon)
    {
        super(label, clickAction);
        this.icon = icon;
    }

    public final void paint(Graphics graphics, int x, int y)
    {
        if (icon.selected)
        {
            graphics.setColor(0x7596f0);
            graphics.fillRect(x - 8, y - 8, 16, 16);
        }
        icon.paint(graphics, x, y);
    }
}
