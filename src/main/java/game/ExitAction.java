/*
 * Callback that sends command 2 through PlatformService, then activates the main screen menu's
 * list.
 */
package game;

public final class ExitAction
    implements Callback
{

    ExitAction(MainScreen mainScreen)
    {
        this.mainScreen = mainScreen;
    }

    public final void run()
    {
        PlatformService.instance().sendCommand(2);
        mainScreen.menu.list.activate();
    }

    private MainScreen mainScreen;
}
