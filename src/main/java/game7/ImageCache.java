package game7;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Images by id. The game's art is not here, so each id gets a blank placeholder large enough
 * for the animation parts.
 */
public final class ImageCache {
    private static final Hashtable images = new Hashtable();

    public static ImageRef get(short id) {
        // A fresh Short still finds the entry, because Short compares by value, so one id always
        // maps to one ref.
        ImageRef ref = (ImageRef) images.get(new Short(id));
        if (ref == null) {
            ref = new ImageRef();
            // Made only on the first request for an id; later calls return the same ref.
            ref.image = Image.createImage(64, 64);
            images.put(new Short(id), ref);
        }
        return ref;
    }
}
