/*
 * Dialog that draws a one-line message in a box above an input field. The left soft key closes it
 * through DialogCloseAction, and the right key runs the caller's callback. show sets the message
 * and keys, then calls layout, which sizes the box from the message.
 */
package app2;

import javax.microedition.lcdui.Graphics;

public final class MessageDialog extends Dialog {
   private String message;
   public InputField box;
   private Callback okAction;
   private Callback closeAction;
   private int width;
   private boolean fixedWidth = false;

   public MessageDialog() {
      this.box = new InputField();
      this.box.anchor = 21;
      this.box.y = GameCanvas.screenHeight - 56;
      this.box.visible = true;
   }

   /**
    * Width is the message width plus 30. A message wider than the screen is cut one character at a
    * time until it reaches screenWidth - 50, then gets "..." and is stored shortened. Otherwise,
    * unless fixedWidth is set, the width becomes screenWidth - 30. The result is never below 110.
    */
   public final void layout() {
      this.box.y = GameCanvas.screenHeight - 56;
      this.width = Fonts.font.measure(this.message) + 30;
      if (this.width > GameCanvas.screenWidth) {
         String shortened = "";

         for(int index = 0; index < this.message.length() - 1; ++index) {
            if (Fonts.font.measure(shortened = (new StringBuffer(String.valueOf(shortened))).append(this.message.substring(index, index + 1)).toString()) >= GameCanvas.screenWidth - 50) {
               this.message = (new StringBuffer(String.valueOf(shortened))).append("...").toString();
               this.width = Fonts.font.measure(this.message) + 30;
               break;
            }
         }
      } else if (!this.fixedWidth) {
         this.width = GameCanvas.screenWidth - 30;
      }

      if (this.width < 110) {
         this.width = 110;
      }

      // box.width is the dialog's width less 40, centred horizontally. A width of 110
      // gives 70 and box.x = centerX - 35.
      this.box.width = this.width - 40;
      this.box.x = GameCanvas.centerX - this.box.width / 2;
   }

   public final void show(String message, Callback okAction, int padding, int spacing, boolean fixedWidth) {
      this.fixedWidth = fixedWidth;
      this.box.setText("");
      this.box.setPadding(padding);
      this.box.setSpacing(spacing);
      this.message = message;
      this.okAction = okAction;
      this.closeAction = new DialogCloseAction(this);
      this.leftKey = new SoftKey("Đóng", this.closeAction);
      this.rightKey = new SoftKey("Ok", this.okAction);
      this.focusIndex = this.box.focusIndex;
      this.layout();
   }

   /**
    * Calls Component's tick directly, because this class overrides tick to do nothing.
    */
   public final void update() {
      this.box.update();
      super.tick();
   }

   public final void tick() {
   }

   public final void paint(Graphics graphics) {
      GameCanvas.drawBackground(graphics);
      Draw.drawBox(graphics, GameCanvas.centerX - this.width / 2, GameCanvas.screenHeight - 90, this.width, 69);
      Fonts.font.drawString(graphics, this.message, GameCanvas.centerX, GameCanvas.screenHeight - 86, 2);
      this.box.paint(graphics);
      super.paint(graphics);
   }

   /**
    * When the input field consumes the key, key flag 5 is cleared.
    */
   public final void keyPressed(int key) {
      boolean handled;
      if (handled = this.box.handleKey(key)) {
         GameCanvas.keys[5] = false;
      }

   }
}
