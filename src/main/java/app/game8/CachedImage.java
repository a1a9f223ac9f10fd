package app.game8;

import javax.microedition.lcdui.Image;

/** An image of the image cache. */
public final class CachedImage {
    public Image image;
}
