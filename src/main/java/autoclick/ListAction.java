/*
 * Action that, when executed, hands its stored vector of items to the game's list view, passing 0
 * as the second argument.
 */
package autoclick;

import java.util.Vector;

public final class ListAction implements Action {

    private final Vector items;

    ListAction(Board board, Vector items) {
        this.items = items;
    }

    public final void execute() {
        Game.listView.setItems(items, 0);
    }
}
