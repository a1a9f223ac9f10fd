/*
 * Draws the panels and highlight bars of the menus and dialogs, and gives random integers in
 * various ranges, all built on randInt over one shared Random.
 */
package game.core;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

/** Panel drawing and random numbers. */
public final class GameUtil {
    private static final Random rand = new Random();

    /** 0 to n - 1. */
    public static int randInt(int n) {
        // Masking the sign bit makes the value non-negative before the modulo, so the result lies
        // in 0 to n - 1; n must be positive, or the modulo divides by zero.
        return (rand.nextInt() & 0x7fffffff) % n;
    }

    public static int random(int n) {
        return randInt(n);
    }

    public static int randBelow(int n) {
        return randInt(n);
    }

    /** from to to, both included. */
    public static int randBetween(int from, int to) {
        // For example, randBetween(3, 5) is 3 + randInt(3), giving 3, 4 or 5.
        return from + randInt(to - from + 1);
    }

    /** from to to - 1. */
    public static int randRange(int from, int to) {
        // The range is empty when from equals to, so to must be greater than from.
        return from + randInt(to - from);
    }

    /** -n to n. */
    public static int randOffset(int n) {
        return randBetween(-n, n);
    }

    public static void drawPanel(Graphics g, int x, int y, int width, int height) {
        g.setColor(0x102040);
        g.fillRect(x, y, width, height);
        g.setColor(0xC0A060);
        // The outline uses width - 1 and height - 1 so it sits on the last pixels of the filled
        // area.
        g.drawRect(x, y, width - 1, height - 1);
    }

    /** The dialog's box: the same panel. */
    public static void fillRect(Graphics g, int x, int y, int width, int height) {
        drawPanel(g, x, y, width, height);
    }

    public static void drawHighlight(Graphics g, int x, int y, int width, int height) {
        g.setColor(0x406090);
        g.fillRect(x, y, width, height);
    }
}
