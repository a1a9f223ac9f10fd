package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Images by id. The game's art is not here, so each id gets a blank placeholder large enough
 * for the animation parts.
 */
public final class ImageCache {
    private static final Hashtable images = new Hashtable();

    public static ImageEntry get(short id) {
        // Boxed as Short, so each id maps to one entry.
        ImageEntry entry = (ImageEntry) images.get(new Short(id));
        if (entry == null) {
            entry = new ImageEntry();
            entry.id = id;
            // A blank 32x32 image is made once per id and kept for the life of the app.
            entry.image = Image.createImage(32, 32);
            images.put(new Short(id), entry);
        }
        return entry;
    }

    /** Draws the image standing on x, y. */
    public static void drawImage(Graphics g, short id, int x, int y) {
        // Anchored at bottom centre: x is the middle and y the bottom edge.
        g.drawImage(get(id).image, x, y, Graphics.BOTTOM | Graphics.HCENTER);
    }
}
