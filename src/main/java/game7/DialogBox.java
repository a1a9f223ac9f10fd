/*
 * Dialog screen that shows a one-line message above an input box, with an Ok button running the
 * given action and a second button closing through DialogCloseAction. show stores the settings and
 * then calls layout, which sizes the panel to the text or to the screen width and centres the box.
 * paint draws the display behind, then the panel, the text and the box, and finally calls
 * Screen.paint.
 */
package game7;

import javax.microedition.lcdui.Graphics;

public final class DialogBox extends Screen
{

    public DialogBox()
    {
        fixedWidth = false;
        box = new Box();
        box.anchor = 21;
        box.y = Display.height - 56;
        box.enabled = true;
    }

    /**
     * Panel width is the text width plus 30, or the screen width minus 30 when the text fits and
     * fixedWidth is off, and never below 110. The box is 40 narrower and centred: on a 240-wide
     * screen a fitting text gives 210 and a 170-wide box.
     */
    public final void layout()
    {
        box.y = Display.height - 56;
        boxWidth = TextRenderer.font.stringWidth(text) + 30;
        if(boxWidth > Display.width)
        {
            // shorten the text until it fits and append an ellipsis
            String prefix = "";
            // The prefix stops growing once it reaches the screen width minus 50, leaving room for
            // the ellipsis and the 30-pixel margin. If no prefix reaches that width, text and
            // boxWidth stay unchanged.
            for(int i = 0; i < text.length() - 1; i++)
            {
                prefix = (new StringBuffer()).append(prefix).append(text.substring(i, i + 1)).toString();
                if(TextRenderer.font.stringWidth(prefix) >= Display.width - 50)
                {
                    text = (new StringBuffer()).append(prefix).append("...").toString();
                    boxWidth = TextRenderer.font.stringWidth(text) + 30;
                    break;
                }
            }

        } else
        if(!fixedWidth)
        {
            boxWidth = Display.width - 30;
        }
        if(boxWidth < 110)
            boxWidth = 110;
        box.width = boxWidth - 40;
        box.x = Display.centerX - box.width / 2;
    }

    /**
     * layout runs last because it measures the new text and reads fixedWidth; it also assigns
     * box.y and box.x directly after the setX and setY calls here.
     */
    public final void show(String message, Action action, int x, int y, boolean fixed)
    {
        fixedWidth = fixed;
        box.setText("");
        box.setX(x);
        box.setY(y);
        text = message;
        confirmAction = action;
        closeAction = new DialogCloseAction(this);
        closeButton = new Button("\u0110\u00F3ng", closeAction);
        okButton = new Button("Ok", confirmAction);
        focus = box.cursor;
        layout();
    }

    public final void paint(Graphics g)
    {
        Display.paint(g);
        Images.drawPanel(g, Display.centerX - boxWidth / 2, Display.height - 90, boxWidth, 69);
        TextRenderer.font.drawString(g, text, Display.centerX, Display.height - 86, 2);
        box.paint(g);
        super.paint(g);
    }

    public final void onKey(int keycode)
    {
        if(box.handleKey(keycode))
            Display.keyStates[5] = false;
    }

    /**
     * Clears the box and runs the inherited onHide. This class's own onHide is empty, so hiding
     * through onHide alone leaves the box content in place.
     */
    public final void release()
    {
        box.clear();
        super.onHide();
    }

    public final void onHide()
    {
    }

    private String text;
    public Box box;
    private Action confirmAction;
    private Action closeAction;
    private int boxWidth;
    private boolean fixedWidth;
}
