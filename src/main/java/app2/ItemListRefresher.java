/*
 * Callback that loads its stored vector into the canvas item list; the board argument is ignored.
 */
package app2;

import java.util.Vector;

public final class ItemListRefresher implements Callback {
    private final Vector items;

    ItemListRefresher(Board board, Vector items) {
        this.items = items;
    }

    public final void execute() {
        GameCanvas.itemList.setItems(this.items, 0);
    }
}
