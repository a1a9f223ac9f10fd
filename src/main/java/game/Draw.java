package game;

import javax.microedition.lcdui.Graphics;

/** The same helpers under the name some callers use; GameUtil holds them. */
public final class Draw {
    public static void drawPanel(Graphics g, int x, int y, int width, int height) {
        GameUtil.drawPanel(g, x, y, width, height);
    }

    /**
     * The result is 0 to n - 1, and n must be above 0.
     */
    public static int random(int n) {
        return GameUtil.randomInt(n);
    }
}
