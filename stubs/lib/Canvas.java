/*
 * Stand-in for the runtime library of the tool that rewrote the game: its Canvas, which the
 * MrKiet canvases extend. Painting is handed to PAINT(Graphics), which they override.
 */
package lib;

import javax.microedition.lcdui.Graphics;

public abstract class Canvas extends javax.microedition.lcdui.Canvas {

    protected void paint(Graphics g) {
        PAINT(g);
    }

    protected abstract void PAINT(Graphics g);
}
