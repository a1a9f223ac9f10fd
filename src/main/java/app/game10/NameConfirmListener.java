/*
 * On confirm, reads the shared text field. An empty name does nothing and the dialog stays open.
 * Otherwise the name is submitted, passed to Navigator, the dialog is closed, and the screen
 * returns to mode 0, page 1.
 */
package app.game10;

public final class NameConfirmListener implements Action {
  private NameEntry context;
  
  NameConfirmListener(NameEntry owner) {
    this.context = owner;
  }
  
   
  public final void onConfirm() {
    String name;
    if (!(name = GameMain.textField.input.getText()).equals("")) {
      PlatformService.get().submit(name);
      Navigator.navigate(this.context.container.screen, name);
      GameMain.closeDialog();
      this.context.container.screen.mode = 0;
      this.context.container.screen.page = 1;
    } 
  }
}
