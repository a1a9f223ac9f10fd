/*
 * Sets the platform state to 2, then opens the menu's navigation controller.
 */
package game6;

public final class QuitAction implements Action {
    private MainMenu screen;

    QuitAction(MainMenu screen) {
        this.screen = screen;
    }

    public final void perform() {
        PlatformService.getInstance().setState(2);
        this.screen.navigation.controller.open();
    }
}
