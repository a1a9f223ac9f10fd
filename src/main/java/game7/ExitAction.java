/*
 * Sends command 2 to PlatformService and then reopens the owner's menu view.
 */
package game7;

public final class ExitAction
    implements Action
{

    ExitAction(MainMenu mainMenu)
    {
        owner = mainMenu;
    }

    public final void execute()
    {
        PlatformService.getInstance().sendCommand(2);
        owner.menu.view.reopen();
    }

    private MainMenu owner;
}
