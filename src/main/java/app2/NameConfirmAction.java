/*
 * Callback that acts only when the text field holds a non-empty name. It saves the name through
 * the platform service, sets it on the session profile, refreshes the screen and sets the
 * profile's slot to 0 and step to 1.
 */
package app2;

public final class NameConfirmAction implements Callback {
   private Controller owner;

   NameConfirmAction(Controller owner) {
      this.owner = owner;
   }

   public final void execute() {
      String name;
      if (!(name = GameCanvas.textField.editor.getText()).equals("")) {
         PlatformService.get().saveName(name);
         Profiles.setName(this.owner.session.profile, name);
         GameCanvas.refreshScreen();
         this.owner.session.profile.slot = 0;
         this.owner.session.profile.step = 1;
      }
   }
}
