/*
 * Shows a one-line input dialog near the bottom of the screen. show() clears the InputField,
 * stores the title and OK action, builds the close and OK soft keys, and calls layout(), which
 * sizes the box to the title and centres the field. paint draws the background, box, title and
 * field before the soft keys; update runs the field and then the inherited soft-key handling. Keys
 * go to the field first, and a key it handles clears GameCanvas.keyFlags[5].
 */
package game6;

import javax.microedition.lcdui.Graphics;

public final class MessageDialog extends Dialog {
    private String title;
    public InputField field = new InputField();
    private Action okAction;
    private Action closeAction;
    private int width;
    private boolean autoWidth = false;

    public MessageDialog() {
        this.field.anchor = 21;
        this.field.y = GameCanvas.screenHeight - 56;
        this.field.visible = true;
    }

    /**
     * Width starts as title width plus 30. A title wider than the screen is cut at the first
     * prefix reaching screenWidth - 50; otherwise width becomes screenWidth - 30 unless autoWidth
     * keeps the title-based width.
     */
    public final void layout() {
        this.field.y = GameCanvas.screenHeight - 56;
        this.width = 30 + FontHolder.font.stringWidth(this.title);
        if (this.width > GameCanvas.screenWidth) {
            // Shorten the title until it fits and mark the cut with an ellipsis
            String prefix = "";

            for (int i = 0; i < this.title.length() - 1; ++i) {
                prefix = new StringBuffer(String.valueOf(prefix)).append(this.title.substring(i, i + 1)).toString();
                if (FontHolder.font.stringWidth(prefix) >= GameCanvas.screenWidth - 50) {
                    this.title = new StringBuffer(String.valueOf(prefix)).append("...").toString();
                    this.width = 30 + FontHolder.font.stringWidth(this.title);
                    break;
                }
            }
        } else if (!this.autoWidth) {
            this.width = GameCanvas.screenWidth - 30;
        }

        // Example: a 40-pixel title with autoWidth gives 70, raised here to 110.
        if (this.width < 110) {
            this.width = 110;
        }

        // The field is 40 narrower than the dialog and centred. On a 240-wide screen without
        // autoWidth, width 210 gives 170 and x = centerX - 85.
        this.field.width = this.width - 40;
        this.field.x = GameCanvas.centerX - this.field.width / 2;
    }

    public final void show(String title, Action okAction, int x, int y, boolean autoWidth) {
        this.autoWidth = autoWidth;
        this.field.setText("");
        // layout() below assigns field.x and field.y directly after these calls.
        this.field.setX(x);
        this.field.setY(y);
        this.title = title;
        this.okAction = okAction;
        this.closeAction = new DialogCloseAction(this);
        // The left soft key closes the dialog through DialogCloseAction; the right one runs
        // okAction.
        this.leftSoftKey = new Command("Đóng", this.closeAction);
        this.rightSoftKey = new Command("Ok", this.okAction);
        this.cachedTextHeight = this.field.textHeight;
        this.layout();
    }

    public final void paint(Graphics graphics) {
        GameCanvas.paintBackground(graphics);
        // The box is 69 tall starting 90 above the bottom edge, the title sits 4 below its top,
        // and the field at screenHeight - 56 lies inside it.
        DrawUtil.drawBox(graphics, GameCanvas.centerX - this.width / 2, GameCanvas.screenHeight - 90, this.width, 69);
        FontHolder.font.drawString(graphics, this.title, GameCanvas.centerX, GameCanvas.screenHeight - 86, 2);
        this.field.paint(graphics);
        super.paint(graphics);
    }

    public final void onKey(int key) {
        boolean handled = this.field.handleKey(key);
        if (handled) {
            GameCanvas.keyFlags[5] = false;
        }

    }

    public final void update() {
        this.field.update();
        // handleSoftKeys is overridden empty, so the inherited behaviour runs only through this
        // super call.
        super.handleSoftKeys();
    }

    public final void handleSoftKeys() {
    }
}
