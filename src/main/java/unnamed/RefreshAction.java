package unnamed;

public final class RefreshAction implements ActionListener
{
    private GameSession gameSession;
    
    RefreshAction(final GameSession gameSession) {
        this.gameSession = gameSession;
    }
    
    /**
     * Only refreshes the session's name input; nothing else in the session changes.
     */
    @Override
    public final void execute() {
        this.gameSession.nameInput.refresh();
    }
}
