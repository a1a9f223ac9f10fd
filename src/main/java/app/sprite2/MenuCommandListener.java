/*
 * Action that switches the platform to screen 2 and then activates the cursor of the screen's
 * menu.
 */
package app.sprite2;

public final class MenuCommandListener implements Action {

    private MainScreen screen;

    MenuCommandListener(MainScreen screen) {
        this.screen = screen;
    }

    public final void perform() {
        PlatformService.get().setScreen(2);
        screen.menu.cursor.activate();
    }
}
