package app.game10;

public final class NameConfirmListener implements Action {
  private NameEntry context;
  
  NameConfirmListener(NameEntry owner) {
    this.context = owner;
  }
  
   
  /**
   * Empty input does nothing. Otherwise the text is submitted, the screen navigates with it, and
   * the screen resets to mode 0, page 1.
   */
  public final void onConfirm() {
    String str;
    if (!(str = GameMain.textField.input.getText()).equals("")) {
      PlatformService.get().submit(str);
      Navigator.navigate(this.context.container.screen, str);
      GameMain.refreshScreen();
      this.context.container.screen.mode = 0;
      this.context.container.screen.page = 1;
    } 
  }
}
