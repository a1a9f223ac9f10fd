package app.game8;

import javax.microedition.lcdui.Graphics;

public final class MessageDialog extends DialogBase {

    private String  text;
    public Panel panel;
    private Command onOk;
    private Command onCancel;
    private int     width;
    private boolean centered = false;

    public MessageDialog() {
        panel = new Panel();
        panel.align = 21;
        panel.y = GameMain.screenHeight - 56;
        panel.visible = true;
    }

    // calculate dialog width from text:
    // width = stringWidth(text) + 30, text truncated if wider than screen, at least 110
    public final void layout() {
        panel.y = GameMain.screenHeight - 56;
        width = Fonts.font.stringWidth(text) + 30;
        if (width > GameMain.screenWidth) {
            // truncate text to fit the screen
            String prefix = "";
            // Adds characters until the prefix reaches screenWidth - 50, then appends "...". If no
            // prefix gets that wide, the text is left as it is.
            for (int i = 0; i < text.length() - 1; i++) {
                prefix = new StringBuffer(String.valueOf(prefix)).append(text.substring(i, i + 1)).toString();
                if (Fonts.font.stringWidth(prefix) >= GameMain.screenWidth - 50) {
                    text = new StringBuffer(String.valueOf(prefix)).append("...").toString();
                    width = Fonts.font.stringWidth(text) + 30;
                    break;
                }
            }
        } else if (!centered) {
            width = GameMain.screenWidth - 30;
        }
        if (width < 110) width = 110;
        // panel occupies width-40 (leaves 20px margin each side)
        panel.width = width - 40;
        panel.x = GameMain.centerX - panel.width / 2;
    }

    public final void showDialog(String text, Command cmdOk, int x, int y, boolean centered) {
        this.centered = centered;
        panel.setText("");
        panel.setX(x);
        panel.setY(y);
        this.text = text;
        this.onOk = cmdOk;
        // A new cancel callback and new buttons are built on every call.
        onCancel = new DialogCloseAction(this);
        closeButton = new Button("Đóng", onCancel);
        okButton = new Button("Ok", onOk);
        focus = panel.index;
        // Recalculate width and panel position
        layout();
    }

    public final void paint(Graphics g) {
        GameMain.drawBackdrop(g);
        int boxX = GameMain.centerX - width / 2;
        int boxY = GameMain.screenHeight - 90;
        DrawUtil.drawPanel(g, boxX, boxY, width, 69);
        Fonts.font.drawString(g, text, GameMain.centerX, GameMain.screenHeight - 86, 2);
        panel.paint(g);
        super.paint(g);
    }

    public final void handleKey(int key) {
        boolean isConsumed = panel.handleKey(key);
        if (isConsumed) GameMain.keys[5] = false;  // panel consumed the key
    }

    /**
     * Takes a tap on the panel, then runs Overlay's handleButtons, because this class's own
     * handleButtons is empty.
     */
    public final void update() {
        panel.handleTap();
        super.handleButtons();
    }

    public final  void handleButtons() {
    }
}
