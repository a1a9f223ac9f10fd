/*
 * Action that deletes the selected entry's record, removes it from the controller's items, moves
 * the shared selection up one, then reloads and refreshes the list.
 */
package game2;

public final class RemoveItemAction implements Action {

   private ItemListScreen owner;

   RemoveItemAction(ItemListScreen owner) {
      this.owner = owner;
   }

   public final void execute() {
      GameManager.get().removeRecord(((ListItem)this.owner.controller.items.elementAt(ListController.selectedIndex)).recordId);
      this.owner.controller.items.removeElementAt(ListController.selectedIndex);
      --ListController.selectedIndex;
      GameCanvas.reload();
      ListController.refresh(this.owner.controller);
   }
}
