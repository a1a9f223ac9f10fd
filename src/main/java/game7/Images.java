package game7;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** The hit-spark sheet, and Draw's helpers under the name some callers use. */
public final class Images {
    /** Five 24x24 frames stacked vertically; the art is not here, so a blank placeholder. */
    public static final Image sprites = Image.createImage(24, 120);

    /**
     * Only hands the call to Draw.randomInt, so callers using Images get the same results.
     */
    public static int randomInt(int n) {
        return Draw.randomInt(n);
    }

    /**
     * Only hands the call to Draw.drawPanel.
     */
    public static void drawPanel(Graphics g, int x, int y, int width, int height) {
        Draw.drawPanel(g, x, y, width, height);
    }
}
