/*
 * Measures, draws and wraps text in one font and colour; Battle uses textRenderer for hit points
 * and the key hint, ItemListScreen uses both for its title and rows.
 */
package app.game10;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** The game's two fonts: titles (font) and body text (textRenderer). Alignment 0 is left, 1 right, 2 centred. */
public final class Fonts {
    public static final Fonts font = new Fonts(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0xFFFFFF);
    public static final Fonts textRenderer = new Fonts(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0xFFFFC0);

    private final Font face;
    private final int color;

    private Fonts(Font face, int color) {
        this.face = face;
        this.color = color;
    }

    public int stringWidth(String s) {
        return face.stringWidth(s);
    }

    public void draw(Graphics g, String s, int x, int y, int align) {
        g.setFont(face);
        g.setColor(color);
        // Only 1 and 2 pick a right or centred anchor; every other value draws from the left.
        g.drawString(s, x, y, Graphics.TOP | (align == 2 ? Graphics.HCENTER : align == 1 ? Graphics.RIGHT : Graphics.LEFT));
    }

    /** Word-wraps s into lines no wider than width. */
    public String[] wrap(String s, int width) {
        Vector lines = new Vector();
        String line = "";
        int start = 0;
        while (start < s.length()) {
            // Splitting is on the space character alone, so a double space yields an empty word
            // that still adds a separating space.
            int end = s.indexOf(' ', start);
            if (end < 0) {
                end = s.length();
            }
            String word = s.substring(start, end);
            String joined = line.length() == 0 ? word : line + " " + word;
            // The width check is skipped while the line is empty, so an over-wide word is kept
            // whole on its own line rather than broken.
            if (line.length() > 0 && face.stringWidth(joined) > width) {
                lines.addElement(line);
                line = word;
            } else {
                line = joined;
            }
            start = end + 1;
        }
        // The pending line is added after the loop, so "" gives one empty line; "one two" where
        // only "one" fits gives "one" and "two".
        lines.addElement(line);
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
