package game4;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Images by id. The game's art is not here, so each id gets a blank placeholder large enough
 * for the animation parts.
 */
public final class ImageBank {
    private static final Hashtable images = new Hashtable();

    /**
     * The first request for an id makes and stores a 64 by 64 placeholder. Later requests return
     * that same holder.
     */
    public static ImageHolder get(short id) {
        ImageHolder holder = (ImageHolder) images.get(new Short(id));
        if (holder == null) {
            holder = new ImageHolder();
            holder.image = Image.createImage(64, 64);
            images.put(new Short(id), holder);
        }
        return holder;
    }
}
