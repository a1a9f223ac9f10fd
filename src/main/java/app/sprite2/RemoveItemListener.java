package app.sprite2;

public final class RemoveItemListener implements Action {

    private ItemListScreen screen;

    RemoveItemListener(ItemListScreen screen) {
        this.screen = screen;
    }

    public final void perform() {
        ItemListScreen s;
        // The selected entry's handle is released before the entry is removed. Removing index 0
        // leaves selectedIndex at -1.
        PlatformService.get().release(((ListEntry) (s = screen).state.items
                .elementAt(ListState.selectedIndex)).handle);
        ItemListScreen s1;
        (s1 = screen).state.items.removeElementAt(ListState.selectedIndex);
        ListState.selectedIndex--;
        GameMain.refreshState();
        ItemListScreen s2;
        ListState.refreshList((s2 = screen).state);
    }
}
