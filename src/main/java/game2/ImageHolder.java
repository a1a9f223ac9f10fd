package game2;

import javax.microedition.lcdui.Image;

/** An image of the image library. */
public final class ImageHolder {
    /**
     * Set once by ImageLibrary.get, which keeps one holder per id.
     */
    public Image image;
}
