package game5;

import javax.microedition.lcdui.Graphics;

public final class MessageDialog extends Dialog {
  private String message;
  public Panel panel;
  private Action leftCommand;
  private Action closeCommand;
  private int textWidth;
  private boolean fixedWidth = false;

  public MessageDialog() {
    this.panel = new Panel();
    this.panel.pad = 21;
    this.panel.y = GameMain.screenHeight - 56;
    this.panel.visible = true;
  }

  /**
   * Box width is the text width plus 30 padding, with a minimum of 110.
   */
  public final void layout() {
    this.panel.y = GameMain.screenHeight - 56;
    this.textWidth = Assets.font.stringWidth(this.message) + 30;

    if (this.textWidth > GameMain.screenWidth) {
      String prefix = "";

      // shorten the message with an ellipsis when it is wider than the screen
      for (int i = 0; i < this.message.length() - 1; ++i) {
        prefix = new StringBuffer(String.valueOf(prefix)).append(this.message.substring(i, i + 1)).toString();
        if (Assets.font.stringWidth(prefix) >= GameMain.screenWidth - 50) {
          this.message = new StringBuffer(String.valueOf(prefix)).append("...").toString();
          this.textWidth = Assets.font.stringWidth(this.message) + 30;
          break;
        }
      }
    } else if (!this.fixedWidth) {
      // Unless the width is fixed, a message that fits still gets a box nearly the full screen width.
      this.textWidth = GameMain.screenWidth - 30;
    }

    if (this.textWidth < 110) {
      this.textWidth = 110;
    }

    // A textWidth of 110 gives a panel height of 70 and x = centerX - 35.
    this.panel.height = this.textWidth - 40;
    this.panel.x = GameMain.centerX - this.panel.height / 2;
  }

  public final void open(String message, Action leftCommand, int width, int height, boolean fixedWidth) {
    this.fixedWidth = fixedWidth;
    this.panel.setText("");
    this.panel.setWidth(width);
    this.panel.setHeight(height);
    this.message = message;
    this.leftCommand = leftCommand;
    this.closeCommand = new CloseAction(this);
    // Both buttons are rebuilt on every open. Close always runs a CloseAction bound to this dialog.
    this.closeButton = new Button("Đóng", this.closeCommand);
    this.okButton = new Button("Ok", this.leftCommand);
    this.focus = this.panel.selected;
    this.layout();
  }

  public final void paint(Graphics g) {
    GameMain.drawBackground(g);
    Draw.drawBox(g, GameMain.centerX - this.textWidth / 2, GameMain.screenHeight - 90, this.textWidth, 69);
    Assets.font.drawString(g, this.message, GameMain.centerX, GameMain.screenHeight - 86, 2);
    this.panel.paint(g);
    super.paint(g);
  }

  public final void keyPressed(int key) {
    // A key the panel consumes clears keyDown[5], so it is not handled again elsewhere.
    if (this.panel.handleKey(key)) {
      GameMain.keyDown[5] = false;
    }

  }

  public final void update() {
    this.panel.handleTap();
    super.handleButtons();
  }

  /**
   * Left empty, so Dialog's button step runs only through update.
   */
  public final void handleButtons() {
  }
}
