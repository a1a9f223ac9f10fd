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
     * Inventory.selected must index the list. The drop is sent before the entry is removed. The
     * selection then moves to the previous entry, becoming -1 after the first is removed.
     */
    public final void onConfirm() {
        GameService.get().dropItem(((Fighter) owner.list.items.elementAt(Inventory.selected)).itemId);
        owner.list.items.removeElementAt(Inventory.selected);
        --Inventory.selected;
        GameCanvas.refresh();
        Inventory.refresh(owner.list);
    }
}
