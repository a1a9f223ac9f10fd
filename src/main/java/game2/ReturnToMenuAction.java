/*
 * Action that switches the game manager to screen 2 and shows the owner's menu screen.
 */
package game2;

public final class ReturnToMenuAction implements Action {

   private MainScreen owner;

   ReturnToMenuAction(MainScreen owner) {
      this.owner = owner;
   }

   public final void execute() {
      GameManager.get().setScreen(2);
      this.owner.menu.screen.show();
   }
}
