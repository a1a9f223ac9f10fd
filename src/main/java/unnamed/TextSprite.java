/*
 * A drawable that paints a cached image chosen by its index and reports a text label for the same
 * index.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextSprite extends Drawable
{
    public static String[] labels;
    public static byte[] imageIds;
    
    static {
        Static.regClass(19);
        initStatics();
    }
    
    public final void paint(final Graphics graphics) {
        // The image id is 8000 plus the table entry, drawn raised by elevation. With one-entry
        // tables, index must be 0.
        ImageCache.drawImage(graphics, (short)(8000 + TextSprite.imageIds[this.index]), this.posX, this.posY - this.elevation);
    }
    
    public final String getLabel() {
        return TextSprite.labels[this.index];
    }
    
    public final boolean isVisible() {
        return true;
    }
    
    public static void initStatics() {
        TextSprite.labels = new String[] { "" };
        TextSprite.imageIds = new byte[1];
    }
    
    public static void clearStatics() {
        TextSprite.labels = null;
        TextSprite.imageIds = null;
    }
}
