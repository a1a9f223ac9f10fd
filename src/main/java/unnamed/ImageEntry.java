package unnamed;

import javax.microedition.lcdui.Image;

/** An image and its id. */
public final class ImageEntry {
    public short id;
    /**
     * Null unless set. Look entries from the data file carry only an id.
     */
    public Image image;
}
