package e.ixtatec.microedition.MrKiet;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public abstract class Canvas extends javax.microedition.lcdui.Canvas {

    int x, width;
    String text;
    int textWidth;

    public Canvas() {
        super();
        width = getWidth();
        x = width;
        text = "Auto Click v2.6 Fix By Moder Mr.Example (coder auto click by SampleDev)";
        Font font = Font.getDefaultFont();
        textWidth = font.stringWidth(text);
    }

    // Scrolls the banner text leftwards, restarting at the right edge once it has fully left the screen
    protected void paint(Graphics g) {
        Paint(g);
        // Restart comes only once the text's right end passes the left edge; e.g. width 240,
        // textWidth 300: x goes 238 down to -300.
        if (x <= (-textWidth)) {
            x = width;
        }
        x -= 2;
        g.setColor(0xff0000);
        g.drawString(text, x, 0, 0);
        repaint();
    }

    protected abstract void Paint(Graphics g);
}
