/*
 * Shows the world chat messages in a scrolling panel drawn over the current game state. enter
 * calls reloadChannels, which wraps every message to the panel width, counts the wrapped lines and
 * derives maxScroll. update turns drags, taps and two key flags into a selected line and a scroll
 * target, then eases scrollPos toward that target. paint draws the lines shifted up by scrollPos.
 * selectedIndex and lineCount count wrapped lines rather than messages, and each line is 15 pixels
 * tall.
 */
package game.core2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChannelListScreen extends Screen
{

    public void enter()
    {
        super.enter();
        reloadChannels();
    }

    public void reloadChannels()
    {
        channels = new Vector();
        lineCount = 0;
        for(int i = 0; i < GameWorld.worldMessages.size(); i++)
        {
            ChatMessage channel = (ChatMessage)GameWorld.worldMessages.elementAt(i);
            // Wrapped lines are stored on the shared ChatMessage objects from
            // GameWorld.worldMessages, and every reload recomputes them for the current width.
            channel.lines = Assets.textFont.wrapText(channel.text, GameMain.screenWidth - 44);
            channels.addElement(channel);
            lineCount += channel.lines.length;
        }

        // The scroll range is the text height beyond the panel height, plus 35. Example: 20 lines
        // on a 320-pixel screen give 300 - 260 + 35 = 75.
        maxScroll = lineCount * 15 - (GameMain.screenHeight - 60) + 35;
        if(maxScroll < 0)
            maxScroll = 0;
        scrollTarget = 0;
        scrollPos = 0;
    }

    public ChannelListScreen()
    {
        channels = new Vector();
        softButton = new Button("\u0110\u00F3ng", new CloseChannelAction(this));
    }

    public void paint(Graphics g)
    {
        GameMain.gameState.paint(g);
        Draw.drawPanel(g, 20, 20, GameMain.screenWidth - 40, GameMain.screenHeight - 60);
        Assets.titleFont.drawString(g, "K\u00EAnh th\u1EBF gi\u1EDBi", GameMain.screenWidth / 2, 26, 2);
        // Clip and translation keep the list inside the panel below the title. Both are reset
        // before super.paint, so it draws with the full-screen clip and no offset.
        g.setClip(20, 46, GameMain.screenWidth - 40, GameMain.screenHeight - 90);
        g.translate(20, 47);
        g.translate(0, -scrollPos);
        if(channels.size() > 0)
            Draw.drawHighlight(g, 4, 2 + selectedIndex * 15, GameMain.screenWidth - 49, 15);
        int y = 2;
        for(int i = 0; i < channels.size(); i++)
        {
            ChatMessage channel = (ChatMessage)channels.elementAt(i);
            for(int j = 0; j < channel.lines.length; j++)
            {
                Assets.textFont.drawString(g, channel.lines[j], 8, y, 0);
                y += 15;
            }

        }

        GameMain.resetTranslate(g);
        g.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        super.paint(g);
    }

    public void update()
    {
        boolean pressed = false;
        if(GameMain.isPointerInside(20, 20, GameMain.screenWidth - 40, GameMain.screenHeight - 60))
        {
            if(GameMain.pointerDown)
            {
                if(!dragging)
                {
                    // The scroll position at the first held frame is the base, so the list moves
                    // by the pointer's distance from where it was pressed. Dragging up raises the
                    // target.
                    dragStartPos = scrollPos;
                    dragging = true;
                }
                if(Math.abs(GameMain.pressY - GameMain.pointerY) != 0)
                {
                    scrollTarget = dragStartPos + (GameMain.pressY - GameMain.pointerY);
                    if(scrollTarget < 0)
                        scrollTarget = 0;
                    if(scrollTarget > maxScroll)
                        scrollTarget = maxScroll;
                }
            }
            if(GameMain.pointerReleased)
            {
                GameMain.pointerReleased = false;
                // Uses the drawn scrollPos, so the tap selects the line under it. With lineCount 0
                // the upper clamp gives -1 and the lower clamp returns 0.
                selectedIndex = (scrollPos + GameMain.pointerY - 47) / 15;
                if(selectedIndex > lineCount - 1)
                    selectedIndex = lineCount - 1;
                if(selectedIndex < 0)
                    selectedIndex = 0;
                dragging = false;
            }
        }
        if(GameMain.keys[8])
        {
            // The key flag is cleared when handled, so one press moves one line.
            GameMain.keys[8] = false;
            selectedIndex++;
            if(selectedIndex > lineCount - 1)
                selectedIndex = lineCount - 1;
            pressed = true;
        } else
        if(GameMain.keys[2])
        {
            GameMain.keys[2] = false;
            selectedIndex--;
            if(selectedIndex < 0)
                selectedIndex = 0;
            pressed = true;
        }
        // Ease the scroll position toward the target in 1/16 fixed-point steps.
        if(scrollPos != scrollTarget)
        {
            // Each frame adds a quarter of the remaining distance, in sixteenths, to scrollVel,
            // moves by its whole part and keeps the remainder. Example: going from 0 toward 100,
            // the first frame moves 25, and the second adds 300, moves 18 and keeps 12.
            scrollDelta = (scrollTarget - scrollPos) * 4;
            scrollVel += scrollDelta;
            scrollPos += scrollVel >> 4;
            scrollVel &= 0xf;
            if(scrollPos < 0)
                scrollPos = 0;
            if(scrollPos > maxScroll)
                scrollPos = maxScroll;
        }
        if(pressed)
            scrollTarget = selectedIndex * 15 - (GameMain.screenHeight - 60) / 5;
        super.update();
    }

    public void leave()
    {
        // Leaves the game state first, since this screen paints that state as its background.
        GameMain.gameState.leave();
        super.leave();
    }

    private int scrollTarget;

    private int scrollPos;
    private int scrollVel;
    private int scrollDelta;

    private int maxScroll;

    public int selectedIndex;

    public int lineCount;

    private Vector channels;

    private boolean dragging;

    private int dragStartPos;
    public static ChannelListScreen instance;

    public static void cinitclone()
    {
    }

    public static void clears()
    {
        instance = null;
    }

    static
    {
        Static.regClass(21);
        cinitclone();
    }
}
