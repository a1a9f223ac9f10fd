/*
 * Shows a single message line with a close button and an Ok button, above a PopupFrame near the
 * bottom of the screen. show() stores the text and the callbacks and then calls layout(), which
 * sizes the box. paint, onKey and update then work through the panel and Widget's button handling.
 * Only show() sets the text, so it comes before the first paint.
 */
package app.game5;

import javax.microedition.lcdui.Graphics;

public final class MessageDialog extends BaseDialog
{
    private String text;
    public PopupFrame panel;
    private Callback okAction;
    private Callback closeAction;
    private int width;
    private boolean autoWidth;
    
    public MessageDialog() {
        this.autoWidth = false;
        (this.panel = new PopupFrame()).style = 21;
        this.panel.y = GameCanvas.screenHeight - 56;
        this.panel.visible = true;
    }

    public final void layout() {
        this.panel.y = GameCanvas.screenHeight - 56;
        // The box is the text width plus 30 pixels wide.
        this.width = FontHolder.font.width(this.text) + 30;
        if (this.width > GameCanvas.screenWidth) {
            String lastValidText = "";
            // Too-wide text is rebuilt one character at a time until a prefix measures at least
            // screenWidth - 50, and that prefix gets ... appended. On a 240-wide screen the cut
            // comes at the first prefix at least 190 wide; if no prefix reaches that width, the
            // text stays as it was.
            for (int i = 0; i < this.text.length() - 1; ++i) {
                lastValidText = new StringBuffer(String.valueOf(lastValidText)).append(this.text.substring(i, i + 1)).toString();
                if (FontHolder.font.width(lastValidText) >= GameCanvas.screenWidth - 50) {
                    this.text = new StringBuffer(String.valueOf(lastValidText)).append("...").toString();
                    this.width = FontHolder.font.width(this.text) + 30;
                    break;
                }
            }
        }
        else if (!this.autoWidth) {
            // Text that fits uses the screen width less 30 unless autoWidth keeps the measured
            // width.
            this.width = GameCanvas.screenWidth - 30;
        }
        // The width never drops below 110.
        if (this.width < 110) {
            this.width = 110;
        }
        // The panel's height is taken from the box width and then used to center panel.x.
        this.panel.height = this.width - 40;
        this.panel.x = GameCanvas.centerX - this.panel.height / 2;
    }
    
    public final void show(final String text, final Callback okAction, final int columns, final int rows, final boolean autoWidth) {
        this.autoWidth = autoWidth;
        this.panel.setCaption("");
        this.panel.setColumns(columns);
        this.panel.setRows(rows);
        this.text = text;
        this.okAction = okAction;
        // Each show() makes a new CloseAction for the left button, while the caller's okAction
        // backs the right one.
        this.closeAction = new CloseAction(this);
        this.leftButton = new Button("\u0110\u00f3ng", this.closeAction);
        this.rightButton = new Button("Ok", this.okAction);
        this.selectedIndex = this.panel.focus;
        this.layout();
    }
    
    @Override
	public final void paint(final Graphics g) {
        GameCanvas.paintBackground(g);
        DrawUtil.fillPanel(g, GameCanvas.centerX - this.width / 2, GameCanvas.screenHeight - 90, this.width, 69);
        FontHolder.font.drawString(g, this.text, GameCanvas.centerX, GameCanvas.screenHeight - 86, 2);
        this.panel.paint(g);
        super.paint(g);
    }
    
    @Override
	public final void onKey(final int key) {
        // When the panel consumes the key, keyStates[5] is cleared.
        if (this.panel.onKey(key)) {
            GameCanvas.keyStates[5] = false;
        }
    }
    
    @Override
	public final void update() {
        this.panel.update();
        // super.handleButtons() runs Widget's version, so the empty override below does not stop it.
        super.handleButtons();
    }
    
    @Override
	public final void handleButtons() {
    }
}
