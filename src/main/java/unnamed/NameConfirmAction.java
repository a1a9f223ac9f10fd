/*
 * Validates the name typed on the character creation screen, then sends a join request and shows a
 * waiting message.
 */
package unnamed;

public final class NameConfirmAction implements ActionListener
{
    private CharacterCreationScreen screen;
    
    NameConfirmAction(final CharacterCreationScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void execute() {
        // The name must be 4 to 15 characters inclusive. Otherwise an error is shown and nothing
        // is sent.
        if (screen.nameInput.getText().length() < 4 || screen.nameInput.getText().length() > 15) {
            Game.showError("T\u00ean nh\u00e2n v\u1eadt ph\u1ea3i t\u1eeb 4 \u0111\u1ebfn 15 k\u00fd t\u1ef1");
            return;
        }
        // The character id is looked up from the selected entry at the current static slot.
        NetworkClient.getInstance().join(screen.nameInput.getText(), screen.selected, CharacterCreationScreen.characters[screen.selected][CharacterCreationScreen.slot].id, CharacterCreationScreen.slot, CharacterCreationScreen.level);
        Game.showMessage("Xin ch\u1edd", true);
    }
}
