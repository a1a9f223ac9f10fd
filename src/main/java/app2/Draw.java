package app2;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing helpers and random numbers; the canvas's instance also holds the floating combat texts
 * of the battle until they fade or are flushed.
 */
public final class Draw {
    private static final Random random = new Random();
    /** The hit spark's five 24 px frames, stacked: a blank placeholder for the missing art. */
    public static final Image image = Image.createImage(24, 120);
    private static final Font TEXT_FONT = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    final Vector texts = new Vector();
    private final Vector places = new Vector();

    /** 0 to n - 1. */
    public static int randomInt(int n) {
        // Masking clears the sign bit so the remainder is 0 to n - 1. n must be positive.
        return (random.nextInt() & 0x7fffffff) % n;
    }

    public static int randomIndex(int n) {
        return randomInt(n);
    }

    /** from to to, both included. */
    public static int randomBetween(int from, int to) {
        // to must not be below from. For example, (3, 5) gives 3, 4 or 5.
        return from + randomInt(to - from + 1);
    }

    /** from to to - 1. */
    public static int randomRange(int from, int to) {
        // to must be greater than from. For example, (3, 5) gives 3 or 4.
        return from + randomInt(to - from);
    }

    /** -n to n. */
    public static int randomSigned(int n) {
        // For example, 2 gives -2 to 2.
        return randomBetween(-n, n);
    }

    public static void drawPanel(Graphics g, int x, int y, int width, int height) {
        g.setColor(0x102040);
        g.fillRect(x, y, width, height);
        g.setColor(0xC0A060);
        // The outline is one pixel inside, within the filled area.
        g.drawRect(x, y, width - 1, height - 1);
    }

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

    /** Queues a text at x, y (Graphics anchor across), moving speed px down each tick. */
    public void drawString(String text, int font, int x, int y, int anchor, int speed) {
        texts.addElement(text);
        // Each place holds x, y, anchor, speed and age. texts and places stay index-aligned.
        places.addElement(new int[] {x, y, anchor, speed, 0});
    }

    /** Draws the queued texts. */
    public void paint(Graphics g) {
        g.setFont(TEXT_FONT);
        g.setColor(0xFFFF40);
        for (int i = 0; i < texts.size(); i++) {
            int[] p = (int[]) places.elementAt(i);
            // y moves speed times age: speed 2 at age 10 is 20 px down.
            g.drawString((String) texts.elementAt(i), p[0], p[1] + p[3] * p[4], Graphics.TOP | p[2]);
        }
    }

    /** One battle tick: the texts move on; each goes after 15 ticks. */
    public void update() {
        // The loop runs backwards so a removal does not skip the next text.
        for (int i = texts.size() - 1; i >= 0; i--) {
            int[] p = (int[]) places.elementAt(i);
            // The age is counted up first, and the text goes on the update that brings it to 15.
            if (++p[4] >= 15) {
                texts.removeElementAt(i);
                places.removeElementAt(i);
            }
        }
    }

    /** Drops every queued text. */
    public void flush() {
        texts.removeAllElements();
        places.removeAllElements();
    }
}
