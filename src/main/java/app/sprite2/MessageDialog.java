/*
 * Shows a one-line message with a panel and Ok and close buttons near the bottom of the screen.
 * show stores the text and listeners, builds the buttons and calls layout. layout sizes the dialog
 * from the text and centers the panel. render draws the frame, the text and the panel, then the
 * base dialog.
 */
package app.sprite2;

import javax.microedition.lcdui.Graphics;

public final class MessageDialog
        extends BaseDialog {

    private String text;
    public Panel panel;
    private Action okListener;
    private Action closeListener;
    private int dialogWidth;
    private boolean fixedWidth = false;

    public MessageDialog() {
        panel = new Panel();
        panel.style = 21;
        panel.y = GameMain.height - 56;
        panel.visible = true;
    }

    public final void layout() {
        panel.y = GameMain.height - 56;
        dialogWidth = Assets.font.stringWidth(text) + 30;
        // Text wider than the screen is cut at the first prefix that reaches width - 50, and "..."
        // is added. If no prefix gets there, the text and width stay as they are. Otherwise,
        // unless fixedWidth is set, the dialog spans the screen less 30, with 110 as the floor.
        // For example, a 100-wide text on a 240 screen gives 130, which is widened to 210, so the
        // panel is 170.
        if (dialogWidth > GameMain.width) {
            // shorten the text with an ellipsis until it fits the screen
            String buf = "";
            for (int i = 0; i < text.length() - 1; i++) {
                buf = buf + text.substring(i, i + 1);
                if (Assets.font.stringWidth(buf) >= GameMain.width - 50) {
                    text = buf + "...";
                    dialogWidth = Assets.font.stringWidth(text) + 30;
                    break;
                }
            }
        } else if (!fixedWidth) {
            dialogWidth = GameMain.width - 30;
        }
        if (dialogWidth < 110) {
            dialogWidth = 110;
        }
        panel.width = dialogWidth - 40;
        panel.x = GameMain.centerX - panel.width / 2;
    }

    public final void show(String msg, Action okListener, int panelX,
            int panelWidth, boolean fixedWidth) {
        this.fixedWidth = fixedWidth;
        panel.setText("");
        panel.setMode(panelX);
        panel.setSelected(panelWidth);
        text = msg;
        this.okListener = okListener;
        closeListener = new CloseDialogListener(this);
        closeButton = new Button("Đóng", closeListener);
        okButton = new Button("Ok", this.okListener);
        focus = panel.focus;
        layout();
    }

    public final void render(Graphics g) {
        GameMain.paintBackdrop(g);
        Draw.drawPanel(g, GameMain.centerX - dialogWidth / 2, GameMain.height - 90,
                dialogWidth, 69);
        Assets.font.drawString(g, text, GameMain.centerX, GameMain.height - 86, 2);
        panel.render(g);
        super.render(g);
    }

    public final void handleKey(int key) {
        if (panel.handleKey(key)) {
            GameMain.keys[5] = false;
        }
    }

    public final void hide() {
        panel.update();
        super.finish();
    }

    /**
     * Left empty, so hide reaches the base finish through super instead.
     */
    public final void finish() {
    }
}
