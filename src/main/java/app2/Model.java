package app2;

import javax.microedition.lcdui.Graphics;

/** One item of the grid: its id, a copy of its record, and whether it is selected. */
public final class Model {
    private static final int[] COLORS = {0xD04040, 0x40B040, 0x4070E0, 0xD0A020, 0xA040C0};
    public short itemId;
    public ItemStat item;
    public boolean selected;

    /** A 12 px square centred on x, y, coloured by the item's code. */
    public void paint(Graphics graphics, int x, int y) {
        // & 0xFF gives 0 to 255, so the index is never negative: typeId 255 gives 255 % 5 = 0. An
        // item with no record is grey.
        graphics.setColor(item == null ? 0x606060 : COLORS[(item.typeId & 0xFF) % COLORS.length]);
        graphics.fillRect(x - 6, y - 6, 12, 12);
    }
}
