/*
 * Action that, for a non-empty typed name, records and saves it, reloads the canvas and sets the
 * owner's navigation from 0 to 1; empty input does nothing.
 */
package game2;

public final class NameEntryAction implements Action {

   private ScreenHolder owner;

   NameEntryAction(ScreenHolder owner) {
      this.owner = owner;
   }

   public final void execute() {
      String name;
      if(!(name = GameCanvas.textField.input.getText()).equals("")) {
         GameManager.get().recordName(name);
         SaveManager.save(this.owner.screen.nav, name);
         GameCanvas.reload();
         this.owner.screen.nav.from = 0;
         this.owner.screen.nav.to = 1;
      }

   }
}
