package app;

import javax.microedition.lcdui.Graphics;

/**
 * Message dialog with a close and an Ok command. Truncates the message
 * when it exceeds the display width.
 */
public final class MessageDialog extends AbstractScreen
{
    private String message;
    private ResultCallback okAction;
    private ResultCallback closeAction;
    private int width;
    private boolean fitWidth = false;

    public Panel panel;

    public MessageDialog()
    {
        panel = new Panel();
        panel.style = 0x15;
        panel.y = Display.screenHeight - 56;
        panel.visible = true;
    }

    /** Recalculates dialog dimensions and position. Truncates message if too wide. */
    public final void layout()
    {
        panel.y = Display.screenHeight - 56;
        // Adds 30 pixels of padding around the text.
        width = TextDrawer.font.stringWidth(message) + 30;

        if (width > Display.screenWidth)
        {
            String truncated = "";
            // Characters are added one at a time until the text reaches the screen width minus 50,
            // then "..." is appended. If no prefix reaches that width, the message stays as it is.
            for (int i = 0; i < message.length() - 1; i++)
            {
                truncated += message.substring(i, i + 1);
                if (TextDrawer.font.stringWidth(truncated) >= Display.screenWidth - 50)
                {
                    message = truncated + "...";
                    width = TextDrawer.font.stringWidth(message) + 30;
                    break;
                }
            }
        }
        else if (!fitWidth)
        {
            // Without fitWidth the dialog spans the screen less 30, e.g. 210 on a 240-wide screen.
            width = Display.screenWidth - 30;
        }

        // The 110 minimum keeps the panel at least 70 wide, since the panel is 40 narrower than
        // the dialog.
        if (width < 110)
        {
            width = 110;
        }

        panel.width = width - 40;
        panel.x = Display.centerX - panel.width / 2;
    }

    /**
     * Shows the dialog with an ok callback.
     *
     * @param message    text to display
     * @param okAction   callback invoked when Ok is pressed
     * @param fitWidth   if true, dialog sizes to text width; if false, spans nearly full screen
     */
    public final void show(String message, ResultCallback okAction, int paddingX, int paddingY, boolean fitWidth)
    {
        this.fitWidth = fitWidth;
        panel.setTitle("");
        panel.setPaddingX(paddingX);
        panel.setPaddingY(paddingY);
        this.message = message;
        this.okAction = okAction;
        closeAction = new CloseDialogAction(this);
        closeButton = new Command("Đóng", closeAction);
        okButton = new Command("Ok", this.okAction);
        focusedItem = panel.cursor;
        // layout() must run after message is set, because it measures the message and may replace
        // it with a truncated copy.
        layout();
    }

    public final void paint(Graphics g)
    {
        Display.drawBackground(g);
        GfxUtil.drawBox(g, Display.centerX - width / 2,
                           Display.screenHeight - 90, width, 69);
        TextDrawer.font.draw(g, message,
                                 Display.centerX,
                                 Display.screenHeight - 86, 2);
        panel.paint(g);
        super.paint(g);
    }

    public final void keyPressed(int key)
    {
        boolean handled = panel.handleKey(key);
        if (handled)
        {
            // Clears key flag 5 only when the panel handled the key.
            Display.keyFlags[5] = false;
        }
    }

    public final void update()
    {
        panel.refresh();
        super.updateScreen();
    }

    /**
     * Does nothing; update() calls BaseScreen's updateScreen directly.
     */
    public final void updateScreen()
    {
    }
}
