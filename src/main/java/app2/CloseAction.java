/*
 * Callback that sets the platform service state to 2 and closes the main menu's screen controller.
 */
package app2;

public final class CloseAction implements Callback {
   private MainMenu menu;

   CloseAction(MainMenu menu) {
      this.menu = menu;
   }

   public final void execute() {
      PlatformService.get().setState(2);
      this.menu.screenState.controller.close();
   }
}
