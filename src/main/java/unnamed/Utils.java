/*
 * Hands out random integers and paints a dialog box; every range helper ends in randomInt, so they
 * all share one Random.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/** Random numbers and the dialog box. */
public final class Utils {
    private static final Random random = new Random();

    /** 0 to n - 1. */
    public static int randomInt(int n) {
        // Clearing the sign bit keeps the remainder in 0 to n - 1; an n of 0 throws
        // ArithmeticException.
        return (random.nextInt() & 0x7fffffff) % n;
    }

    public static int randomValue(int n) {
        return randomInt(n);
    }

    /** from to to, both included. */
    public static int randomInRange(int from, int to) {
        // Example: 3 to 5 calls randomInt(3) and adds 3, giving 3, 4 or 5.
        return from + randomInt(to - from + 1);
    }

    public static int randomBetween(int from, int to) {
        return randomInRange(from, to);
    }

    /** -n to n. */
    public static int randomOffset(int n) {
        return randomInRange(-n, n);
    }

    public static void drawBox(Graphics g, int x, int y, int width, int height) {
        g.setColor(0x102040);
        g.fillRect(x, y, width, height);
        g.setColor(0xC0A060);
        // Minus one because drawRect covers width + 1 by height + 1 pixels.
        g.drawRect(x, y, width - 1, height - 1);
    }
}
