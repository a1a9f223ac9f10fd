package unnamed;

public final class NameConfirmAction implements ActionListener
{
    private GameSession gameSession;
    
    NameConfirmAction(final GameSession gameSession) {
        this.gameSession = gameSession;
    }
    
    @Override
    public final void execute() {
        // Lengths 4 through 15 pass; anything shorter or longer shows the error and sends nothing.
        if (gameSession.nameInput.getText().length() < 4 || gameSession.nameInput.getText().length() > 15) {
            Game.showError("T\u00ean nh\u00e2n v\u1eadt ph\u1ea3i t\u1eeb 4 \u0111\u1ebfn 15 k\u00fd t\u1ef1");
            return;
        }
        NetworkClient.getInstance().join(gameSession.nameInput.getText(), gameSession.selected, GameSession.characters[gameSession.selected][GameSession.slot].id, GameSession.slot, GameSession.level);
        // Shown after the join request is issued; nothing here dismisses it.
        Game.showMessage("Xin ch\u1edd", true);
    }
}
