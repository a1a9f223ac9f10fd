/*
 * Message box near the bottom of the screen. show() stores the text and OK callback, builds OK and
 * close buttons, and calls layout() to size the box to the text. paint draws the background, box,
 * centred text and the embedded Panel. Keys go to the Panel, and update refreshes it before the
 * parent's button handling.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class MessageDialog extends AbstractPanel
{

    public MessageDialog()
    {
        wrapText = false;
        panel = new Panel();
        panel.anchor = 21;
        panel.y = GameCanvas.height - 56;
        panel.visible = true;
    }

    /**
     * Box width is text width plus 30, with a minimum of 110. Text wider than the screen is cut at
     * the first prefix at least screen width minus 50 wide, and "..." is appended. On a 240 screen
     * the cut comes at the first prefix of 190 or more. Short text without wrap takes screen width
     * minus 30.
     */
    public final void layout()
    {
        panel.y = GameCanvas.height - 56;
        width = Fonts.font.stringWidth(text) + 30;
        if(width > GameCanvas.width)
        {
            String s = "";
            for(int i = 0; i < text.length() - 1; i++)
            {
                s = (new StringBuffer(String.valueOf(s))).append(text.substring(i, i + 1)).toString();
                if(Fonts.font.stringWidth(s) >= GameCanvas.width - 50)
                {
                    text = (new StringBuffer(String.valueOf(s))).append("...").toString();
                    width = Fonts.font.stringWidth(text) + 30;
                    break;
                }
            }

        } else
        if(!wrapText)
        {
            width = GameCanvas.width - 30;
        }
        if(width < 110)
        {
            width = 110;
        }
        // The panel is 40 narrower than the box and centred horizontally.
        panel.width = width - 40;
        panel.x = GameCanvas.centerX - panel.width / 2;
    }

    public final void show(String message, Callback action, int x, int y, boolean wrap)
    {
        wrapText = wrap;
        panel.setTitle("");
        // layout() below reassigns panel.x and panel.y.
        panel.setX(x);
        panel.setY(y);
        text = message;
        okAction = action;
        closeAction = new DialogCloseAction(this);
        closeButton = new Button("\u0110\u00f3ng", closeAction);
        okButton = new Button("Ok", okAction);
        focusItem = panel.selected;
        layout();
    }

    public final void paint(Graphics g)
    {
        GameCanvas.paintBackground(g);
        Draw.drawPanel(g, GameCanvas.centerX - width / 2, GameCanvas.height - 90, width, 69);
        Fonts.font.drawString(g, text, GameCanvas.centerX, GameCanvas.height - 86, 2);
        panel.paint(g);
        super.paint(g);
    }

    public final void keyPressed(int key)
    {
        // When the panel consumes the key, slot 5 of GameCanvas.keyState is also cleared.
        if(panel.keyPressed(key))
        {
            GameCanvas.keyState[5] = false;
        }
    }

    public final void update()
    {
        panel.refresh();
        // This calls the parent's handleButtons directly, so this class's empty handleButtons override
        // does not block it.
        super.handleButtons();
    }

    public final void handleButtons()
    {
    }

    private String text;
    public Panel panel;
    private Callback okAction;
    private Callback closeAction;
    private int width;
    private boolean wrapText;
}
