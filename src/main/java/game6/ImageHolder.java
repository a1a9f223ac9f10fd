package game6;

import javax.microedition.lcdui.Image;

/** An image of the image cache. */
public final class ImageHolder {
    /**
     * Cached per id, so everyone holding it shares this image.
     */
    public Image image;
}
