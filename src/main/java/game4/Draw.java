/*
 * Gives bounded random integers from one shared Random and fills panels and highlight bars in
 * fixed colours.
 */
package game4;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/** Panel drawing and random numbers. */
public final class Draw {
    private static final Random random = new Random();

    /** 0 to n - 1. */
    public static int random(int n) {
        // Masking off the sign bit keeps the remainder between 0 and n - 1. An n of 0 makes the
        // modulo throw ArithmeticException.
        return (random.nextInt() & 0x7fffffff) % n;
    }

    public static int randomInt(int n) {
        return random(n);
    }

    /** from to to - 1. */
    public static int randomRange(int from, int to) {
        // The upper bound is excluded, so randomRange(3, 7) gives 3 + 0..3, which is 3 to 6.
        return from + random(to - from);
    }

    /** from to to, both included. */
    public static int randomInRange(int from, int to) {
        // The + 1 includes the upper bound, so randomInRange(-2, 2) gives -2 + random(5), which is
        // -2 to 2.
        return from + random(to - from + 1);
    }

    /** -n to n. */
    public static int randomOffset(int n) {
        return randomInRange(-n, n);
    }

    public static void drawPanel(Graphics g, int x, int y, int width, int height) {
        g.setColor(0x102040);
        g.fillRect(x, y, width, height);
        g.setColor(0xC0A060);
        g.drawRect(x, y, width - 1, height - 1);
    }

    public static void drawHighlight(Graphics g, int x, int y, int width, int height) {
        g.setColor(0x406090);
        g.fillRect(x, y, width, height);
    }
}
