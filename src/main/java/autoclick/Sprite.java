package autoclick;

import javax.microedition.lcdui.Graphics;

/** An item's icon (placeholder art: a square in the item's colour), centred on x, y. */
public final class Sprite {
    private static final int[] COLORS = {0xE04040, 0x40C040, 0x4070E0, 0xE0C040, 0xC050C0, 0x40C0C0};
    public boolean selected;
    private final int id;

    public Sprite(int id) {
        this.id = id;
    }

    public void paint(Graphics g, int x, int y) {
        // Masking the sign bit keeps negative ids in range: -1 becomes 32767, which picks colour
        // 1.
        g.setColor(COLORS[(id & 0x7fff) % COLORS.length]);
        g.fillRect(x - 6, y - 6, 12, 12);
        g.setColor(0xFFFFFF);
        g.drawRect(x - 6, y - 6, 11, 11);
    }
}
