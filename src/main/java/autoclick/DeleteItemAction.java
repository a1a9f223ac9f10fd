/*
 * Removes the list's selected item: tells GameController its itemId, drops it from the screen's
 * inventory vector, moves the selection up one, then refreshes and resyncs the list.
 */
package autoclick;

// Delete the selected inventory item
public final class DeleteItemAction implements Action
{
    private InventoryScreen screen;
    
    DeleteItemAction(InventoryScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        GameController.instance().deleteItem(((ItemEntry) screen.inventory.items.elementAt(ListPanel.selectedIndex)).itemId);
        screen.inventory.items.removeElementAt(ListPanel.selectedIndex);
        ListPanel.selectedIndex--;
        Game.refresh();
        ListPanel.sync(screen.inventory);
    }
}
