/*
 * Confirmation popup. show stores the message and OK action, builds the OK and close buttons and
 * calls layout, which sizes a box near the screen bottom to the message and places the Panel view
 * inside it. paint draws the background, box, text and view, then the inherited popup layer.
 * update runs the view before the inherited button handling, and the empty handleButtons override
 * makes outside calls do nothing.
 */
package app.sprite;

import javax.microedition.lcdui.Graphics;

// Simple confirmation popup showing text and OK/Cancel buttons.
public final class MessageDialog extends BaseDialog {
    private String message;
    public Panel view;
    private Action okAction;
    private Action closeAction;
    private int dialogWidth;
    private boolean autoWidth = false;

    @Override
    public void paint(Graphics g) {
        GameCanvas.drawBackground(g);
        MathUtil.drawBox(g, GameCanvas.centerX - dialogWidth / 2, GameCanvas.screenHeight - 90, dialogWidth, 69);
        Fonts.font.drawText(g, message, GameCanvas.centerX, GameCanvas.screenHeight - 86, 2);
        view.paint(g);
        super.paint(g);
    }

    public void layout() {
        this.view.y = GameCanvas.screenHeight - 56;
        this.dialogWidth = Fonts.font.stringWidth(this.message) + 30;
        if (this.dialogWidth > GameCanvas.screenWidth) {
            // Cut the message to fit the screen and end it with "...".
            String prefix = "";
            // The prefix grows one character at a time until its width reaches screenWidth - 50
            // (126 on a 176-wide screen); if no prefix gets that wide, the text is left whole.
            for (int i = 0; i < this.message.length() - 1; i++) {
                prefix = new StringBuffer(String.valueOf(prefix)).append(this.message.substring(i, i + 1)).toString();
                if (Fonts.font.stringWidth(prefix) >= GameCanvas.screenWidth - 50) {
                    this.message = new StringBuffer(String.valueOf(prefix)).append("...").toString();
                    this.dialogWidth = Fonts.font.stringWidth(this.message) + 30;
                    break;
                }
            }
        } else {
            // Without autoWidth the box spans the screen less 30, which is 146 on a 176-wide
            // screen.
            if (!this.autoWidth) {
                this.dialogWidth = GameCanvas.screenWidth - 30;
            }
        }
        // Minimum 110, so the view is at least 70 wide.
        if (this.dialogWidth < 110) {
            this.dialogWidth = 110;
        }
        // The panel is 40 narrower than the box and centred.
        this.view.width = this.dialogWidth - 40;
        this.view.x = GameCanvas.centerX - this.view.width / 2;
    }

    public void show(String msg, Action confirm, int x, int y, boolean auto) {
        this.autoWidth = auto;
        this.view.setTitle("");
        this.view.setX(x);
        this.view.setY(y);
        this.message = msg;
        this.okAction = confirm;
        this.closeAction = new CloseDialogAction(this);
        this.closeButton = new Button("Đóng", this.closeAction);
        this.okButton = new Button("Ok", this.okAction);
        this.focus = this.view.selection;
        // layout runs last and sets the view's final x and y from the screen size.
        this.layout();
    }

    @Override
    public void keyPressed(int buttons) {
        boolean handled = this.view.handleKey(buttons);
        if (handled) {
            // Slot 5 of GameCanvas.keys is cleared only when the view consumed the press.
            GameCanvas.keys[5] = false;
        }
    }

    @Override
    public void handleButtons() {
    }

    @Override
    public void update() {
        this.view.update();
        super.handleButtons();
    }

    public MessageDialog() {
        this.view = new Panel();
        this.view.anchor = 21;
        this.view.y = GameCanvas.screenHeight - 56;
        this.view.active = true;
    }
}
