/*
 * Action that releases the selected entry's handle, removes that entry, steps the shared selected
 * index back by one and refreshes the list. Removing entry 0 leaves the index at -1.
 */
package app.sprite2;

public final class RemoveItemListener implements Action {

    private ItemListScreen screen;

    RemoveItemListener(ItemListScreen screen) {
        this.screen = screen;
    }

    public final void perform() {
        PlatformService.get().release(((ListEntry) screen.state.items
                .elementAt(ListState.selectedIndex)).handle);
        screen.state.items.removeElementAt(ListState.selectedIndex);
        ListState.selectedIndex--;
        GameMain.refreshState();
        ListState.refreshList(screen.state);
    }
}
