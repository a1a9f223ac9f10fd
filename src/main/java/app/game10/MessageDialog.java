/*
 * Shows a one-line message above a Panel, with two command buttons. show stores the text, the OK
 * action and a DialogCloseAction, then calls updateLayout, which shortens over-long text with an
 * ellipsis and sizes the frame and the panel. paint draws the backdrop, frame, text and panel, and
 * then the inherited layer on top.
 */
package app.game10;

import javax.microedition.lcdui.Graphics;

public final class MessageDialog extends DialogBase {
  private String message;
  
  public Panel box;
  
  private Action okAction;
  
  private Action closeAction;
  
  private int width;
  
  private boolean autoWidth = false;
  
  public MessageDialog() {
    this.box = new Panel();
    this.box.anchor = 21;
    this.box.y = GameMain.screenHeight - 56;
    this.box.visible = true;
  }
  
   
  public final void updateLayout() {
    this.box.y = GameMain.screenHeight - 56;
    // The width is the text width plus 30. If that exceeds the screen, characters are appended to
    // a prefix until its width reaches screenWidth - 50, and the message becomes that prefix plus
    // an ellipsis. If no prefix gets that wide, the text and the width stay as they are.
    this.width = Fonts.font.stringWidth(this.message) + 30;
    if (this.width > GameMain.screenWidth) {
      String prefix = "";
      for (int i = 0; i < this.message.length() - 1; i++) {
        if (Fonts.font.stringWidth(prefix = (new StringBuffer(String.valueOf(prefix))).append(this.message.substring(i, i + 1)).toString()) >= GameMain.screenWidth - 50) {
          this.message = (new StringBuffer(String.valueOf(prefix))).append("...").toString();
          this.width = Fonts.font.stringWidth(this.message) + 30;
          break;
        } 
      } 
    } else if (!this.autoWidth) {
      this.width = GameMain.screenWidth - 30;
    } 
    if (this.width < 110)
      this.width = 110; 
    // The panel's height is derived from the width minus 40, and its x centers it on half that
    // height: for width 210, the height is 170 and x is centerX - 85.
    this.box.height = this.width - 40;
    this.box.x = GameMain.centerX - this.box.height / 2;
  }
  
   
  /**
   * The close command uses a DialogCloseAction on this dialog; the OK command runs okAction.
   */
  public final void show(String message, Action okAction, int minWidth, int minHeight, boolean autoWidth) {
    this.autoWidth = autoWidth;
    this.box.setText("");
    this.box.setMinWidth(minWidth);
    this.box.setMinHeight(minHeight);
    this.message = message;
    this.okAction = okAction;
    this.closeAction = new DialogCloseAction(this);
    leftCommand = new Button("Đóng", this.closeAction);
    rightCommand = new Button("Ok", this.okAction);
    currentSelection = this.box.selection;
    // Layout runs last because it reads the message and autoWidth that were just stored.
    updateLayout();
  }
  
   
  public final void paint(Graphics graphics) {
    GameMain.drawBackdrop(graphics);
    Draw.drawPanel(graphics, GameMain.centerX - this.width / 2, GameMain.screenHeight - 90, this.width, 69);
    Fonts.font.draw(graphics, this.message, GameMain.centerX, GameMain.screenHeight - 86, 2);
    this.box.paint(graphics);
    super.paint(graphics);
  }
  
   
  public final void handleKey(int key) {
    boolean handled;
    if (handled = this.box.handleKey(key))
      GameMain.keyFlags[5] = false; 
  }
  
   
  /**
   * super.handleButtons reaches the inherited implementation directly, bypassing this class's
   * empty override.
   */
  public final void update() {
    this.box.handleTap();
    super.handleButtons();
  }
  
   
  /**
   * Empty so that handleButtons dispatched to this dialog does nothing.
   */
  public final void handleButtons() {}
}
