package app.game8;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Images by id. The game's art is not here, so each id gets a blank placeholder large enough
 * for the animation parts.
 */
public final class ImageCache {
    private static final Hashtable images = new Hashtable();

    public static CachedImage get(short id) {
        // Keys are boxed Short values, and Short.equals compares the values, so a new Short built
        // for the lookup finds the entry stored under an equal id.
        CachedImage cached = (CachedImage) images.get(new Short(id));
        if (cached == null) {
            cached = new CachedImage();
            // Each id's image is made once, on the first get; later calls return the same
            // CachedImage.
            cached.image = Image.createImage(64, 64);
            images.put(new Short(id), cached);
        }
        return cached;
    }
}
