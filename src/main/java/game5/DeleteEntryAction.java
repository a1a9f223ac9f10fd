/*
 * Removes the selected list entry in four ordered steps: the platform record is deleted by its
 * entryId, the local element is removed, the selection moves up one, and the list reloads.
 */
package game5;

public final class DeleteEntryAction implements Action {
  private ItemListScreen owner;

  DeleteEntryAction(ItemListScreen owner) {
    this.owner = owner;
  }

  public final void run() {
    PlatformService.getInstance().deleteRecord(((Fighter) this.owner.list.entries.elementAt(ListState.selectedIndex)).entryId);
    this.owner.list.entries.removeElementAt(ListState.selectedIndex);
    // The selection steps back so it points at the element before the removed one; deleting index
    // 0 leaves it at -1.
    ListState.selectedIndex--;
    GameMain.refresh();
    ListState.reload(this.owner.list);
  }
}
