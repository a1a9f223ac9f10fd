/*
 * Deletes the selected entry's record through the platform service, reading its id before removing
 * it from the list, then steps the selection back one and reloads the view.
 */
package app.sprite;

// Delete selected record after confirmation.
public final class RemoveEntryAction implements Action {
    private ItemListScreen owner;

    RemoveEntryAction(ItemListScreen owner) {
        this.owner = owner;
    }

    public void onConfirm() {
        PlatformService.getInstance().deleteRecord(((ListEntry) owner.content.items.elementAt(ListState.selected)).recordId);
        owner.content.items.removeElementAt(ListState.selected);
        ListState.selected--;
        GameCanvas.refresh();
        ListState.reload(owner.content);
    }
}
