package game4;

import javax.microedition.lcdui.Graphics;

/** The same helpers under the name some callers use; Draw holds them. */
public final class Util {
    /**
     * Forwards to Draw, so both names give the same results.
     */
    public static int random(int n) {
        return Draw.random(n);
    }

    public static void drawBox(Graphics g, int x, int y, int width, int height) {
        Draw.drawPanel(g, x, y, width, height);
    }
}
