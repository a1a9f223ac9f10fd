/*
 * On confirm, switches the platform service to mode 2, then pops the top of the owner menu's
 * stack.
 */
package app.game10;

public final class BackListener implements Action {
  private MainScreen owner;
  
  BackListener(MainScreen owner) {
    this.owner = owner;
  }
  
   
  public final void onConfirm() {
    PlatformService.get().setMode(2);
    this.owner.menu.stack.pop();
  }
}
