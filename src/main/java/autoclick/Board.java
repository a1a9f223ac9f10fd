/*
 * Draws each ItemRegistry item into a grid image of 18 px cells, in rows of columns. It also makes
 * one HighlightButton per item, whose ListAction holds two text lines about that item. Update
 * moves the selection by one cell or one row, and on 5 it runs the selected button's action. Paint
 * centres the buffer, draws the selected button over its cell with its label below, then draws the
 * list view's lines from its top index.
 */
package autoclick;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The item grid: each item's icon is drawn into the buffer in 18 px cells, keys 2/4/6/8 move the
 * highlight, 5 presses the selected icon's button, which fills the list view with its record.
 */
public final class Board extends Screen {
    public int columns = 5;
    public Image buffer;
    private Vector sprites = new Vector();
    private Vector buttons = new Vector();
    private int selected;

    public Board() {
        int count = ItemRegistry.items.size();
        // The height rounds up to whole rows and is at least one row: 7 items in 5 columns give (7
        // + 4) / 5 = 2 rows, 36 px, and an empty registry still gets an 18 px buffer.
        buffer = Image.createImage(columns * 18, Math.max(1, (count + columns - 1) / columns) * 18);
        Graphics g = buffer.getGraphics();
        g.setColor(0x202020);
        g.fillRect(0, 0, buffer.getWidth(), buffer.getHeight());
        for (int i = 0; i < count; i++) {
            ItemTemplate item = (ItemTemplate) ItemRegistry.items.elementAt(i);
            Sprite sprite = new Sprite(item.id);
            sprites.addElement(sprite);
            new DrawItemAction(this, sprite, i).execute();
            Vector lines = new Vector();
            lines.addElement("#" + item.id + "  m\u00e3 " + item.key);
            lines.addElement("s\u1ed1 l\u01b0\u1ee3ng " + item.quantity);
            buttons.addElement(new HighlightButton(this, "#" + item.id, new ListAction(this, lines), sprite));
        }
        // The first icon starts selected; with no items select returns without changing anything.
        select(0);
        softButton = new Button("\u0110\u00f3ng", new CloseScreenAction(this));
    }

    /** Draws an icon into the board's buffer, its cell's top-left corner at x, y. */
    public static void drawItem(Board board, Sprite item, Image buffer, int x, int y) {
        item.paint(buffer.getGraphics(), x + 9, y + 9);
    }

    private void select(int index) {
        // Out-of-range indexes are ignored, so moving past either end or to a row beyond the grid
        // leaves the selection where it is. Moving left from a row's first cell goes to the end of
        // the previous row.
        if (index < 0 || index >= sprites.size()) {
            return;
        }
        for (int i = 0; i < sprites.size(); i++) {
            ((Sprite) sprites.elementAt(i)).selected = i == index;
        }
        selected = index;
    }

    public final void update() {
        if (Game.keys[4]) {
            Game.keys[4] = false;
            select(selected - 1);
        } else if (Game.keys[6]) {
            Game.keys[6] = false;
            select(selected + 1);
        } else if (Game.keys[2]) {
            Game.keys[2] = false;
            select(selected - columns);
        } else if (Game.keys[8]) {
            Game.keys[8] = false;
            select(selected + columns);
        } else if (Game.keys[5]) {
            Game.keys[5] = false;
            if (selected < buttons.size()) {
                ((Button) buttons.elementAt(selected)).action.execute();
            }
        }
        super.update();
    }

    public final void paint(Graphics g) {
        DrawUtil.drawPanel(g, 0, 0, Game.screenWidth, Game.screenHeight);
        GameFont.titleFont.drawString(g, "\u00d4 v\u1eadt ph\u1ea9m", Game.centerX, 14, 2);
        int left = (Game.screenWidth - buffer.getWidth()) / 2;
        g.drawImage(buffer, left, 34, Graphics.TOP | Graphics.LEFT);
        int y = 40 + buffer.getHeight();
        if (selected < buttons.size()) {
            HighlightButton button = (HighlightButton) buttons.elementAt(selected);
            // This is the cell centre: index 7 with 5 columns is column 2, row 1, so x = left + 36
            // + 9 and y = 34 + 18 + 9 = 61.
            button.paint(g, left + selected % columns * 18 + 9, 34 + selected / columns * 18 + 9);
            GameFont.font.drawString(g, button.label, Game.centerX, y, 2);
        }
        ListPanel list = Game.listView;
        for (int i = list.top; i < list.items.size(); i++) {
            GameFont.textFont.drawString(g, (String) list.items.elementAt(i), 10, y + 18 + (i - list.top) * 15, 0);
        }
        super.paint(g);
    }
}
