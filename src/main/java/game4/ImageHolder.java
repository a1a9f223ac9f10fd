package game4;

import javax.microedition.lcdui.Image;

/** An image of the image bank. */
public final class ImageHolder {
    /**
     * Shared: every caller of ImageBank.get with the same id gets this holder.
     */
    public Image image;
}
