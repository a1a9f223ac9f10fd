/*
 * Calls the platform exit with code 2, then shows the owner's menu panel.
 */
package game5;

public final class ExitAction implements Action {
  private MainScreen owner;

  ExitAction(MainScreen owner) {
    this.owner = owner;
  }

  public final void run() {
    PlatformService.getInstance().exit(2);
    this.owner.menu.panel.show();
  }
}
