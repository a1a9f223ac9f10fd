/*
 * Action that sets controller state 2, closes the menu, then resets game state.
 */
package autoclick;

public final class ResetAction implements Action
{

    ResetAction(Menu menu)
    {
    }

    public final void execute()
    {
        GameController.getInstance().setState((byte) 2);
        Game.closeMenu();
        Game.gameState.reset();
    }
}
