/*
 * Takes the text field's contents when they are not empty, sends them to the platform, names the
 * owner's page with them, refreshes, and resets the page to index 0 in mode 1.
 */
package game5;

public final class TextConfirmAction implements Action {
  private NamePrompt owner;

  TextConfirmAction(NamePrompt owner) {
    this.owner = owner;
  }

  public final void run() {
    String text;
    // Empty input does nothing, so the page and its mode stay as they were.
    if (!(text = GameMain.textField.input.getText()).equals("")) {
      PlatformService.getInstance().submit(text);
      NameHelper.setName(this.owner.container.page, text);
      GameMain.refresh();
      this.owner.container.page.index = 0;
      this.owner.container.page.mode = 1;
    }
  }
}
