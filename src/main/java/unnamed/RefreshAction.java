package unnamed;

public final class RefreshAction implements ActionListener
{
    private CharacterCreationScreen screen;
    
    RefreshAction(final CharacterCreationScreen screen) {
        this.screen = screen;
    }
    
    /**
     * Only refreshes the screen's name input; nothing else in the screen changes.
     */
    @Override
    public final void execute() {
        this.screen.nameInput.refresh();
    }
}
