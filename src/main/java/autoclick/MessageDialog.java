/*
 * Shows a one-line message in a box near the bottom of the screen, with an InputField panel and
 * two buttons: the left one closes the dialog and the right one runs the caller's action. show
 * stores the message and actions, then calls layout. layout measures the message, shortens it with
 * "..." if it would not fit, and sizes and centres the panel.
 */
package autoclick;

import javax.microedition.lcdui.Graphics;

public final class MessageDialog extends BaseScreen
{
    private String message;
    public  InputField panel;
    private Action okAction;
    private Action closeAction;
    private int width;
    private boolean fixedWidth = false;

    public MessageDialog() {
        panel = new InputField();
        panel.anchor = 21;
        panel.y = Game.screenHeight - 56;
        panel.visible = true;
    }

    public final void layout() {
        panel.y = Game.screenHeight - 56;
        // When the text is wider than the screen, characters are added one at a time until the
        // prefix reaches screenWidth - 50, then "..." is appended. If no prefix gets that wide,
        // message and width stay as they were.
        width = GameFont.font.stringWidth(message) + 30;
        if (width > Game.screenWidth) {
            String text = "";
            for (int i = 0; i < message.length() - 1; i++) {
                text = text + message.substring(i, i + 1);
                if (GameFont.font.stringWidth(text) >= Game.screenWidth - 50) {
                    message = text + "...";
                    width = GameFont.font.stringWidth(message) + 30;
                    break;
                }
            }
        } else if (!fixedWidth) {
            // Without fixedWidth, a message that fits still gets a box 30 narrower than the
            // screen; with fixedWidth the box is the text width plus 30.
            width = Game.screenWidth - 30;
        }
        // Minimum of 110. panel.width becomes width - 40 and is centered on centerX, e.g. 110
        // gives 70 at centerX - 35.
        if (width < 110) width = 110;
        panel.width = width - 40;
        panel.x = Game.centerX - panel.width / 2;
    }

    public final void show(String message, Action okAction, int x, int y, boolean fixedWidth) {
        this.fixedWidth = fixedWidth;
        this.panel.setTitle("");
        this.panel.setX(x);
        this.panel.setY(y);
        this.message = message;
        this.okAction = okAction;
        closeAction = new CloseDialogAction(this);
        super.leftButton = new Button("Đóng", closeAction);
        super.rightButton = new Button("Ok", this.okAction);
        super.buttonY = panel.footerY;
        // layout must run after message is set because it measures it.
        layout();
    }

    // Draw background + dialog box
    public final void draw(Graphics g) {
        Game.drawBackground(g);
        DrawUtil.drawBox(g, Game.centerX - width / 2, Game.screenHeight - 90, width, 69);
        GameFont.font.drawString(g, message, Game.centerX, Game.screenHeight - 86, 2);
        panel.draw(g);
        super.draw(g);
    }

    public final void onKey(int keyCode) {
        boolean closed;
        if (closed = panel.handleKey(keyCode))
            Game.keys[5] = false;
    }

    public final void close() { panel.hide(); super.onDismiss(); }
    
    /**
     * Overridden to do nothing; close reaches Widget's onDismiss through super instead.
     */
    public final void onDismiss() { }
}
