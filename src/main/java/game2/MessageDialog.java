package game2;

import javax.microedition.lcdui.Graphics;

public final class MessageDialog extends Dialog {

   private String text;
   public InputField textField = new InputField();
   private Action okAction;
   private Action closeAction;
   private int width;
   private boolean fixedWidth = false;

   public MessageDialog() {
      this.textField.anchor = 21;
      this.textField.y = GameCanvas.screenHeight - 56;
      this.textField.visible = true;
   }

   /**
    * Width is the text width plus 30 and never below 110. Text wider than the screen is cut where
    * it reaches the screen width minus 50, and "..." is appended.
    */
   public final void layout() {
      this.textField.y = GameCanvas.screenHeight - 56;
      this.width = Fonts.font.stringWidth(this.text) + 30;
      if(this.width > GameCanvas.screenWidth) {
         String prefix = "";

         // shorten the text with an ellipsis so it fits on screen
         for(int i = 0; i < this.text.length() - 1; ++i) {
            if(Fonts.font.stringWidth(prefix = prefix + this.text.substring(i, i + 1)) >= GameCanvas.screenWidth - 50) {
               this.text = prefix + "...";
               this.width = Fonts.font.stringWidth(this.text) + 30;
               break;
            }
         }
      } else if(!this.fixedWidth) {
         // Unless the width is fixed, short text still gets a panel nearly as wide as the screen.
         this.width = GameCanvas.screenWidth - 30;
      }

      if(this.width < 110) {
         this.width = 110;
      }

      // The text field uses width minus 40 as its height and is centred by it. A width of 110 puts it
      // at centerX - 35.
      this.textField.height = this.width - 40;
      this.textField.x = GameCanvas.centerX - this.textField.height / 2;
   }

   public final void open(String text, Action okAction, int paddingX, int paddingY, boolean fixedWidth) {
      this.fixedWidth = fixedWidth;
      this.textField.setText("");
      this.textField.setPaddingX(paddingX);
      this.textField.setPaddingY(paddingY);
      this.text = text;
      this.okAction = okAction;
      this.closeAction = new CloseAction(this);
      super.closeButton = new Button("Đóng", this.closeAction);
      super.okButton = new Button("Ok", this.okAction);
      // Taken from the text field before layout() runs.
      super.panelWidth = this.textField.width;
      this.layout();
   }

   public final void render(Graphics graphics) {
      GameCanvas.drawBackground(graphics);
      DrawUtil.drawPanel(graphics, GameCanvas.centerX - this.width / 2, GameCanvas.screenHeight - 90, this.width, 69);
      Fonts.font.drawString(graphics, this.text, GameCanvas.centerX, GameCanvas.screenHeight - 86, 2);
      this.textField.render(graphics);
      super.render(graphics);
   }

   public final void handleKey(int key) {
      if(this.textField.handleKey(key)) {
         // When the text field consumes the key, key 5 is cleared so it is not handled again.
         GameCanvas.keys[5] = false;
      }

   }

   public final void handleButtons() {
   }

   public final void update() {
      this.textField.handleTap();
      super.handleButtons();
   }
}
