package unnamed;

public final class ExitAction implements ActionListener
{
    ExitAction(final CharacterCreationScreen screen) {
    }
    
    @Override
    public final void execute() {
        // Disconnect first, then clear the shared screen; the constructor argument is not kept.
        NetworkManager.getManager().disconnect();
        CharacterCreationScreen.instance = null;
    }
}
