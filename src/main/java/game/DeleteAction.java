/*
 * Callback that removes the selected list entry, releasing its itemId through PlatformService,
 * then resets the canvas and refreshes the list.
 */
package game;

public final class DeleteAction
    implements Callback
{

    DeleteAction(ItemListScreen listScreen)
    {
        this.listScreen = listScreen;
    }

    public final void run()
    {
        PlatformService.instance().release(((ItemEntry)listScreen.state.items.elementAt(ListState.selected)).itemId);
        listScreen.state.items.removeElementAt(ListState.selected);
        // Selection moves up one, so deleting index 0 leaves it at -1.
        ListState.selected--;
        GameCanvas.reset();
        ListState.refresh(listScreen.state);
    }

    private ItemListScreen listScreen;
}
