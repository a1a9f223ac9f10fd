/*
 * Shows the items the player holds as an icon grid, with a details line for the selected item. The
 * constructor looks up a record for each owned code and fills three parallel vectors: sprites,
 * buttons and draw tasks. The three share one index per kept item. paint stores its Graphics and
 * then runs the tasks, which call back into drawItem.
 */
package game7;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The items the player holds, found by code in the item table, as a grid of icons 18 px a cell.
 * Keys 4/6/2/8 move the selection; the selected item's record is shown below the grid.
 */
public class ItemScreen extends Screen {
    public int originX = 10;
    public int originY = 34;
    public int columns;
    private final Vector sprites = new Vector();
    private final Vector buttons = new Vector();
    private final Vector tasks = new Vector();
    private Graphics graphics;

    public ItemScreen() {
        // Cells are 18 px wide with an originX margin on each side, so a 176 px screen gives (176
        // - 20) / 18 = 8 columns.
        columns = (Display.width - 2 * originX) / 18;
        for (int i = 0; i < ItemRegistry.owned.size(); i++) {
            // Codes with no matching record are skipped, so the grid can be shorter than the owned
            // list.
            Record record = Record.findBySubId((short) ((Integer) ItemRegistry.owned.elementAt(i)).intValue());
            if (record != null) {
                Sprite sprite = new Sprite();
                sprite.itemId = record.typeId;
                buttons.addElement(new HighlightedSprite(this, "V\u1eadt ph\u1ea9m " + record.typeId, null, sprite));
                tasks.addElement(new ItemDrawTask(this, sprite, sprites.size()));
                sprites.addElement(sprite);
            }
        }
        softKey = backButton();
    }

    /** Each icon gets a fresh copy of its record, and the list shows the icons. */
    public final void onShow() {
        for (int i = 0; i < sprites.size(); i++) {
            Sprite sprite = (Sprite) sprites.elementAt(i);
            sprite.record = Record.copyInto(Record.findById((short) sprite.itemId), new Record());
        }
        new ItemListRefresher(this, sprites).execute();
    }

    /** Draws item at (x, y) of the grid whose left edge is originX. */
    public static void drawItem(ItemScreen panel, Sprite item, int originX, int x, int y) {
        // The button is found by the item's position in sprites. This works because the
        // constructor adds to sprites and buttons in the same order, and paint sets graphics
        // before any task calls in.
        Button button = (Button) panel.buttons.elementAt(panel.sprites.indexOf(item));
        // Adding 9 puts the button at the centre of its 18 px cell.
        button.paint(panel.graphics, originX + x + 9, panel.originY + y + 9);
    }

    public final void handleInput() {
        int size = Display.list.items.size();
        // Only one direction counts per call, checked in the order 6, 4, 8, 2, and keys 8 and 2
        // jump a whole row.
        int step = GameMain.keys[6] ? 1 : GameMain.keys[4] ? -1 : GameMain.keys[8] ? columns : GameMain.keys[2] ? -columns : 0;
        GameMain.keys[2] = GameMain.keys[4] = GameMain.keys[6] = GameMain.keys[8] = false;
        // A step that would leave the list is dropped, not wrapped: with 8 columns, 10 items and
        // the cursor on 3, key 8 gives 11, which is ignored.
        if (ListController.selected + step >= 0 && ListController.selected + step < size) {
            ListController.selected += step;
        }
        for (int i = 0; i < size; i++) {
            ((Sprite) Display.list.items.elementAt(i)).selected = i == ListController.selected;
        }
        super.handleInput();
    }

    public final void paint(Graphics g) {
        Draw.drawPanel(g, 0, 0, Display.width, Display.height);
        TextRenderer.font.drawString(g, "V\u1eadt ph\u1ea9m", Display.centerX, 14, 2);
        graphics = g;
        for (int i = 0; i < tasks.size(); i++) {
            ((Action) tasks.elementAt(i)).execute();
        }
        int selected = ListController.selected;
        if (selected >= 0 && selected < sprites.size()) {
            Record record = ((Sprite) sprites.elementAt(selected)).record;
            // The details go under the last grid row: 10 items in 8 columns fill (10 + 7) / 8 = 2
            // rows, so y = 34 + 36 + 8 = 78.
            int y = originY + (sprites.size() + columns - 1) / columns * 18 + 8;
            TextRenderer.smallFont.drawString(g, ((Button) buttons.elementAt(selected)).label, 8, y, 0);
            TextRenderer.smallFont.drawString(g, "m\u00e3 " + record.subId + "  s\u1ed1 l\u01b0\u1ee3ng " + record.amount, 8, y + 16, 0);
        }
        super.paint(g);
    }
}
