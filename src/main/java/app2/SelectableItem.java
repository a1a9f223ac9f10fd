/*
 * Soft key that paints its model. When the model is selected, it first fills a 16-pixel highlight
 * square centred on the point, so the highlight sits beneath the model.
 */
package app2;

import javax.microedition.lcdui.Graphics;

public final class SelectableItem extends SoftKey {
    private final Model model;

    SelectableItem(Board board, String label, Callback callback, Model model) {
        super(label, callback);
        this.model = model;
    }

    public final void paint(Graphics graphics, int x, int y) {
        if (this.model.selected) {
            graphics.setColor(7706352);
            graphics.fillRect(x - 8, y - 8, 16, 16);
        }

        this.model.paint(graphics, x, y);
    }
}
