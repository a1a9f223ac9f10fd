package game7;

import javax.microedition.lcdui.Graphics;

/** An item icon: the art is not here, so a coloured square with the item's count. */
public final class Sprite {
    private static final int[] COLORS = {0xE04040, 0x40C040, 0x4060E0, 0xE0C040};
    public int itemId;
    public Record record;
    public boolean selected;

    public void paint(Graphics g, int x, int y) {
        // The low two bits pick the colour, so ids 0, 4 and 8 look the same.
        g.setColor(COLORS[itemId & 3]);
        g.fillRect(x - 6, y - 6, 12, 12);
        if (record != null) {
            g.setColor(0xFFFFFF);
            // Anchored at the bottom-right, just outside the square. For example, a centre of (20,
            // 20) makes the count end at (27, 27).
            g.drawString(String.valueOf(record.amount), x + 7, y + 7, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }
}
