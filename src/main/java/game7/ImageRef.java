package game7;

import javax.microedition.lcdui.Image;

/** An image of the image cache. */
public final class ImageRef {
    /**
     * Every caller of one id holds this same ref, so setting image changes it for all of them.
     */
    public Image image;
}
