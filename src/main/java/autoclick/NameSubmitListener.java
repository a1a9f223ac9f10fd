/*
 * Takes the text from Game.textField's editor. When it is non-empty, the name is sent to
 * GameController and SaveManager, the screen is refreshed, and the session player's tab is set to
 * 0 and its mode to 1.
 */
package autoclick;

// Saves the entered name when it is not empty
    public final class NameSubmitListener implements Action
    {
        private NameEntry nameEntry;
        
        NameSubmitListener(NameEntry nameEntry) {
            this.nameEntry = nameEntry;
        }
        
        public final void execute() {
            String name;
            if (!(name = Game.textField.editor.getText()).equals("")) {
                GameController.instance().saveName(name);
                SaveManager.saveName(nameEntry.session.player, name);
                Game.refresh();
                nameEntry.session.player.tab = 0;
                nameEntry.session.player.mode = 1;
            }
        }
    }
