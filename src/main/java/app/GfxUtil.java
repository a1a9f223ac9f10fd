/*
 * Draws the colored panels and row highlights that the screens use, and gives random integers
 * built on a single shared Random.
 */
package app;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/** Panel drawing and random numbers. */
public final class GfxUtil {
    private static final Random rnd = new Random();

    /** 0 to n - 1. */
    public static int randomBelow(int n) {
        // Masking the sign bit keeps the remainder non-negative. n must be positive, because n of
        // 0 throws ArithmeticException.
        return (rnd.nextInt() & 0x7fffffff) % n;
    }

    public static int random(int n) {
        return randomBelow(n);
    }

    public static int randomIndex(int n) {
        return randomBelow(n);
    }

    /** from to to, both included. */
    public static int randomSpan(int from, int to) {
        // For example, randomSpan(-3, 3) takes randomBelow(7), which is 0 to 6, and shifts it to
        // -3 to 3.
        return from + randomBelow(to - from + 1);
    }

    public static int randomRange(int from, int to) {
        return randomSpan(from, to);
    }

    /** -n to n. */
    public static int randomOffset(int n) {
        return randomSpan(-n, n);
    }

    public static void drawPanel(Graphics g, int x, int y, int width, int height) {
        g.setColor(0x102040);
        g.fillRect(x, y, width, height);
        g.setColor(0xC0A060);
        // Width and height are reduced by one because drawRect covers one pixel more than its
        // size, and this keeps the border on the filled area.
        g.drawRect(x, y, width - 1, height - 1);
    }

    public static void drawBox(Graphics g, int x, int y, int width, int height) {
        drawPanel(g, x, y, width, height);
    }

    /** The highlight of a selected row. */
    public static void fillRect(Graphics g, int x, int y, int width, int height) {
        g.setColor(0x406090);
        g.fillRect(x, y, width, height);
    }
}
