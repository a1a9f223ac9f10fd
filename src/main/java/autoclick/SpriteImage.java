package autoclick;

import javax.microedition.lcdui.Image;

/** An image of the image cache. */
public final class SpriteImage {
    /**
     * Filled by ImageCache with a blank 64×64 image.
     */
    public Image image;
}
