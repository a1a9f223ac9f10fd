package app.game3;

/**
 * Drops the selected item and removes it from the list.
 */
public final class RemoveItemAction implements ActionListener {
    private InventoryScreen owner;

    RemoveItemAction(InventoryScreen owner) {
        this.owner = owner;
    }

    /**
     * ListState.selected must index the list. The drop is sent before the entry is removed. The
     * selection then moves to the previous entry, becoming -1 after the first is removed.
     */
    public final void onConfirm() {
        GameService.get().dropItem(((InventoryEntry) owner.list.items.elementAt(ListState.selected)).itemId);
        owner.list.items.removeElementAt(ListState.selected);
        --ListState.selected;
        GameCanvas.refresh();
        ListState.refresh(owner.list);
    }
}
