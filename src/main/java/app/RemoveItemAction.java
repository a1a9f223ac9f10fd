package app;

/**
 * Callback that sends a removal request for the selected entry, removes
 * it from the local list, and rebuilds the list.
 */
public final class RemoveItemAction implements ResultCallback {

    private ItemListScreen owner;

    RemoveItemAction(ItemListScreen owner) {
        this.owner = owner;
    }

    /**
     * Sends the removal request, removes the entry locally,
     * refreshes display, and rebuilds the list.
     */
    public final void perform() {
        // The removal request reads the entry before it is removed locally.
        PlatformService.instance().removeItem(
            ((ItemListEntry)owner.state.items.elementAt(ListState.selectedIndex)).itemId);
        owner.state.items.removeElementAt(ListState.selectedIndex);
        // The selection moves back one, so removing entry 0 leaves -1.
        ListState.selectedIndex--;
        Display.refresh();
        ListState.rebuild(owner.state);
    }
}
