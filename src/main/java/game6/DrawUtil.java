/*
 * Random-number helpers that share one Random, and filled-rectangle drawers for list panels,
 * dialog boxes and highlights.
 */
package game6;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/** Panel drawing and random numbers. */
public final class DrawUtil {
    private static final Random random = new Random();

    /** 0 to n - 1. */
    public static int randomInt(int n) {
        // Masking the sign bit makes the value non-negative before the modulo. n must be positive,
        // because zero throws ArithmeticException.
        return (random.nextInt() & 0x7fffffff) % n;
    }

    public static int random(int n) {
        return randomInt(n);
    }

    public static int randomIndex(int n) {
        return randomInt(n);
    }

    /** from to to, both included. */
    public static int randomBetween(int from, int to) {
        return from + randomInt(to - from + 1);
    }

    /** from to to - 1. */
    public static int randomRange(int from, int to) {
        // With from = 3 and to = 7 this is 3 + randomInt(4), giving 3 to 6, so to must exceed
        // from.
        return from + randomInt(to - from);
    }

    /** -n to n. */
    public static int randomSpread(int n) {
        // n = 2 gives randomBetween(-2, 2), one of 5 values.
        return randomBetween(-n, n);
    }

    /** A list panel. */
    public static void drawFrame(Graphics g, int x, int y, int width, int height) {
        g.setColor(0x102040);
        g.fillRect(x, y, width, height);
        g.setColor(0xC0A060);
        // The width - 1 and height - 1 put the outline on the fill's last pixel.
        g.drawRect(x, y, width - 1, height - 1);
    }

    /** A dialog box. */
    public static void drawBox(Graphics g, int x, int y, int width, int height) {
        g.setColor(0x302010);
        g.fillRect(x, y, width, height);
        g.setColor(0xE0C080);
        g.drawRect(x, y, width - 1, height - 1);
    }

    public static void drawHighlight(Graphics g, int x, int y, int width, int height) {
        g.setColor(0x406090);
        g.fillRect(x, y, width, height);
    }
}
