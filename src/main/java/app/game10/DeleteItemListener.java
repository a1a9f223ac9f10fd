/*
 * On confirm, deletes the selected item from the platform service and from the owner's list, moves
 * the selection back one, closes the dialog and refreshes the list.
 */
package app.game10;

public final class DeleteItemListener implements Action {
  private ItemListScreen owner;
  
  DeleteItemListener(ItemListScreen owner) {
    this.owner = owner;
  }
  
   
  public final void onConfirm() {
    // The type id is read before the element is removed, because removal shifts the next item into
    // the selected index.
    PlatformService.get().removeItem(((ItemData)this.owner.list.items.elementAt(ListState.selected)).typeId);
    this.owner.list.items.removeElementAt(ListState.selected);
    ListState.selected--;
    GameMain.closeDialog();
    ListState.refresh(this.owner.list);
  }
}
