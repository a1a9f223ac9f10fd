package game5;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/** Random numbers and panel drawing. randomInt and nextInt are one helper under two names. */
public final class Draw {
    private static final Random generator = new Random();

    /** 0 to n - 1. */
    public static int randomInt(int n) {
        // Masking the sign bit keeps the result non-negative. n must be at least 1, or % throws.
        return (generator.nextInt() & 0x7fffffff) % n;
    }

    public static int nextInt(int n) {
        return randomInt(n);
    }

    /** from to to, both included. */
    public static int randomRange(int from, int to) {
        // Example: randomRange(3, 5) gives 3, 4 or 5.
        return from + randomInt(to - from + 1);
    }

    /** from to to - 1. */
    public static int randomBetween(int from, int to) {
        // to must be greater than from.
        return from + randomInt(to - from);
    }

    /** -n to n. */
    public static int randomSpread(int n) {
        // Example: randomSpread(2) gives one of the five values -2 to 2.
        return randomRange(-n, n);
    }

    public static void drawPanel(Graphics g, int x, int y, int width, int height) {
        g.setColor(0x102040);
        g.fillRect(x, y, width, height);
        g.setColor(0xC0A060);
        g.drawRect(x, y, width - 1, height - 1);
    }

    /** The dialog's box. */
    public static void drawBox(Graphics g, int x, int y, int width, int height) {
        drawPanel(g, x, y, width, height);
    }

    public static void drawSelection(Graphics g, int x, int y, int width, int height) {
        g.setColor(0x406090);
        g.fillRect(x, y, width, height);
    }
}
