/*
 * Callback that deletes the selected menu member: it removes the stored record by the Combatant's
 * id, drops the entry from the list and refreshes the screen and menu.
 */
package app2;

public final class DeleteAction implements Callback {
   private ListScreen screen;

   DeleteAction(ListScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      ListScreen listScreen;
      PlatformService.get().removeRecord(((Combatant)(listScreen = this.screen).menu.members.elementAt(Menu.selected)).id);
      (listScreen = this.screen).menu.members.removeElementAt(Menu.selected);
      // Moves the selection to the previous entry, so deleting index 0 leaves it at -1.
      Menu.selected--;
      GameCanvas.refreshScreen();
      Menu.refresh((listScreen = this.screen).menu);
   }
}
