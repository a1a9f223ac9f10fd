package autoclick;

// Switch the controller to screen 2 and open the menu panel
public final class ReturnToMenuAction implements Action
{
    private MenuScreen screen;
    
    ReturnToMenuAction(MenuScreen screen) {
        this.screen = screen;
    }
    
    public final void execute() {
        // The screen is switched before the panel opens.
        GameController.instance().setScreen(2);
        screen.menu.panel.open();
    }
}
