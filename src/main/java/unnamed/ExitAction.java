package unnamed;

public final class ExitAction implements ActionListener
{
    ExitAction(final GameSession gameSession) {
    }
    
    @Override
    public final void execute() {
        // Disconnect first, then clear the shared session; the constructor argument is not kept.
        NetworkManager.getManager().disconnect();
        GameSession.instance = null;
    }
}
