/*
 * Wraps one small plain system font and draws every string in white, anchored at the top, with the
 * align code choosing left, right or centre.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/** The game's text drawing. Alignment 0 is left, 1 right, 2 centred. */
public final class TextRenderer {
    public static final TextRenderer font = new TextRenderer(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

    private final Font face;

    private TextRenderer(Font face) {
        this.face = face;
    }

    public int width(String s) {
        return face.stringWidth(s);
    }

    /**
     * Sets the font and colour on each call, so the graphics colour is left white afterwards.
     */
    public void drawString(Graphics g, String s, int x, int y, int align) {
        g.setFont(face);
        g.setColor(0xFFFFFF);
        g.drawString(s, x, y, Graphics.TOP | (align == 2 ? Graphics.HCENTER : align == 1 ? Graphics.RIGHT : Graphics.LEFT));
    }
}
