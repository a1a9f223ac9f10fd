/*
 * Builds a grid of the held items and lets the player move a selection over it. The constructor
 * pairs each found item with a Model and a SelectableItem, whose SlotDrawer gets the model's
 * index, so cells and models stay index-aligned. onShow runs each cell's action, then selects the
 * first cell. update turns keys into index steps. render draws the image centred, paints each cell
 * at its centre and shows the selected item's label below the grid.
 */
package app2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The item grid: the held items, found by code in the item table, in cells of 18 px. The grid
 * is drawn once into its image (each cell's SlotDrawer), the selected cell is marked over it.
 * Keys 2/4/6/8 move.
 */
public final class Board extends Screen {
    public int columns = 5;
    public Image image;
    private final Vector models = new Vector();
    private final Vector cells = new Vector();

    public Board() {
        // Codes with no matching item are skipped, so a cell's index is its model's position, not
        // its position in the owned list.
        for (int i = 0; i < ItemRepository.owned.size(); i++) {
            ItemStat record = ItemStat.findByTypeId((short) ((Integer) ItemRepository.owned.elementAt(i)).intValue());
            if (record != null) {
                Model model = new Model();
                model.itemId = record.itemId;
                cells.addElement(new SelectableItem(this, "#" + record.itemId + "  m\u00e3 " + record.typeId,
                        new SlotDrawer(this, model, models.size()), model));
                models.addElement(model);
            }
        }
        // Rows are the item count divided by columns, rounded up, at 18 px each, plus one: 7 items
        // in 5 columns give 2 rows, a 90 by 37 image. With no items the image is 1 px tall.
        image = Image.createImage(columns * 18, (models.size() + columns - 1) / columns * 18 + 1);
        Graphics g = image.getGraphics();
        g.setColor(0x102040);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        rightSoftKey = backKey();
    }

    public final void onShow() {
        new ItemListRefresher(this, models).execute();
        for (int i = 0; i < cells.size(); i++) {
            ((SoftKey) cells.elementAt(i)).action.execute();
        }
        select(0);
    }

    /** Draws one cell of the grid into the image: its frame and the item. */
    public static void drawCell(Board board, Model model, Image image, int x, int y) {
        Graphics g = image.getGraphics();
        g.setColor(0x102040);
        g.fillRect(x, y, 18, 18);
        g.setColor(0xC0A060);
        g.drawRect(x, y, 17, 17);
        model.paint(g, x + 9, y + 9);
    }

    private void select(int index) {
        // An index outside the list keeps the old selection, but every model's flag is still reset
        // to match it.
        if (index >= 0 && index < models.size()) {
            Menu.selected = index;
        }
        for (int i = 0; i < models.size(); i++) {
            ((Model) models.elementAt(i)).selected = i == Menu.selected;
        }
    }

    public final void update() {
        // Pairs of key and step: 2 and 8 move one row, 4 and 6 one cell. From the first cell of a
        // row, 4 lands on the last cell of the row above.
        int[] steps = {2, -columns, 8, columns, 4, -1, 6, 1};
        for (int i = 0; i < steps.length; i += 2) {
            if (GameCanvas.keys[steps[i]]) {
                GameCanvas.keys[steps[i]] = false;
                select(Menu.selected + steps[i + 1]);
            }
        }
        super.update();
    }

    public final void render(Graphics g) {
        Draw.drawPanel(g, 0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        Fonts.font.drawString(g, "T\u00fai \u0111\u1ed3", GameCanvas.centerX, 14, 2);
        int left = (GameCanvas.screenWidth - image.getWidth()) / 2;
        g.drawImage(image, left, 34, Graphics.TOP | Graphics.LEFT);
        for (int i = 0; i < cells.size(); i++) {
            ((SelectableItem) cells.elementAt(i)).paint(g, left + i % columns * 18 + 9, 34 + i / columns * 18 + 9);
        }
        // Menu.selected is shared, so it is checked against this grid before it indexes the lists.
        if (Menu.selected >= 0 && Menu.selected < cells.size()) {
            Model model = (Model) models.elementAt(Menu.selected);
            String label = ((SoftKey) cells.elementAt(Menu.selected)).label;
            Fonts.textFont.drawString(g, model.item == null ? label : label + "  x" + model.item.count,
                    GameCanvas.centerX, 40 + image.getHeight(), 2);
        }
        GameCanvas.paintSoftKeys(g);
    }
}
