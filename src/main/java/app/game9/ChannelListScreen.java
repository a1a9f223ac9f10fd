/*
 * Shows the world channel's chat messages as a scrolling list of wrapped lines, inside a framed
 * box drawn over the running game state. Each time the screen opens, loadChannels wraps every
 * message in World.channels and counts their lines; that count sets the scroll limit and the last
 * line that can be selected. handleInput turns pointer drags and two key flags into a scroll
 * target and a selected line, then eases scrollOffset toward that target. paintContent draws the
 * lines shifted by that offset, and every line is 15 pixels tall.
 */
package app.game9;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChannelListScreen extends Screen
{
    public static ChannelListScreen instance;
    private int scrollTarget;
    private int scrollOffset;
    private int scrollSpeed;
    private int scrollAccel;
    private int maxScroll;
    public int selectedIndex;
    public int totalLines;
    private Vector channels;
    private boolean dragging;
    private int dragStartOffset;

    static
    {
        Static.regClass(21);
        cinitclone();
    }

    public final void onEnter()
    {
        super.onEnter();
        loadChannels();
    }

    public final void loadChannels()
    {
        channels = new Vector();
        totalLines = 0;
        for(int i = 0; i < World.channels.size(); i++)
        {
            ChatMessage chat = (ChatMessage)World.channels.elementAt(i);
            // The wrap width is 4 pixels narrower than the box, so text clears its edges; the
            // wrapped lines are stored back on the shared message objects.
            chat.lines = FontHelper.textRenderer.wrap(chat.text, GameCanvas.width - 44);
            channels.addElement(chat);
            totalLines += chat.lines.length;
        }
        // Content height plus a 35 pixel margin, less the box height. For example, 20 lines on a
        // 320 pixel screen give 300 - 260 + 35 = 75.
        maxScroll = totalLines * 15 - (GameCanvas.height - 60) + 35;
        if(maxScroll < 0)
            maxScroll = 0;
        scrollTarget = 0;
        scrollOffset = 0;
    }

    public ChannelListScreen()
    {
        channels = new Vector();
        // The list starts empty, so a paint before loadChannels draws no lines and no highlight.
        closeButton = new SoftButton("\u0110\u00F3ng", new CloseAction(this));
    }

    public final void paintContent(Graphics graphics)
    {
        // The game state is painted first so the box and the list overlay it.
        GameCanvas.gameState.paintContent(graphics);
        DrawUtil.drawBox(graphics, 20, 20, GameCanvas.width - 40, GameCanvas.height - 60);
        FontHelper.font.draw(graphics, "K\u00EAnh th\u1EBF gi\u1EDBi", GameCanvas.width / 2, 26, 2);
        // The clip keeps the list below the title and inside the box.
        graphics.setClip(20, 46, GameCanvas.width - 40, GameCanvas.height - 90);
        graphics.translate(20, 47);
        graphics.translate(0, -scrollOffset);
        // Line n is drawn at y = 2 + 15n, so this bar sits on the selected wrapped line, not on a
        // whole message.
        if(channels.size() > 0)
            DrawUtil.fillRect(graphics, 4, selectedIndex * 15 + 2, GameCanvas.width - 49, 15);
        int y = 2;
        for(int i = 0; i < channels.size(); i++)
        {
            ChatMessage chat = (ChatMessage) channels.elementAt(i);
            for(int j = 0; j < chat.lines.length; j++)
            {
                FontHelper.textRenderer.draw(graphics, chat.lines[j], 8, y, 0);
                y += 15;
            }

        }

        // Translation and clip are reset before super paints, so the soft button draws in screen
        // coordinates.
        GameCanvas.resetTranslate(graphics);
        graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        super.paintContent(graphics);
    }

    public final void handleInput()
    {
        boolean scroll = false;
        if(GameCanvas.isPointerIn(20, 20, GameCanvas.width - 40, GameCanvas.height - 60))
        {
            if(GameCanvas.pointerHeld)
            {
                if(!dragging)
                {
                    // The offset is captured once per drag, so the target is measured from where
                    // this drag began.
                    dragStartOffset = scrollOffset;
                    dragging = true;
                }
                // Dragging upward gives a positive delta and scrolls further down. Start offset
                // 30, pointer from 200 to 150 gives target 80, which is then clamped to maxScroll.
                int delta = GameCanvas.pointerStartY - GameCanvas.pointerY;
                if(Math.abs(delta) != 0)
                {
                    scrollTarget = dragStartOffset + delta;
                    if(scrollTarget < 0)
                        scrollTarget = 0;
                    if(scrollTarget > maxScroll)
                        scrollTarget = maxScroll;
                }
            }
            if(GameCanvas.pointerReleased)
            {
                // The release is consumed so it selects only once.
                GameCanvas.pointerReleased = false;
                // Uses the drawn scroll offset and the pointer position, and 47 is the list's top
                // edge. Offset 30 with the pointer at 107 gives (30 + 60) / 15 = 6.
                selectedIndex = (scrollOffset + GameCanvas.pointerY - 47) / 15;
                // With no lines this gives -1, which the next check lifts to 0.
                if(selectedIndex > totalLines - 1)
                    selectedIndex = totalLines - 1;
                if(selectedIndex < 0)
                    selectedIndex = 0;
                dragging = false;
            }
        }
        if(GameCanvas.keys[8])
        {
            // The key flag is cleared so one press moves the selection by one line.
            GameCanvas.keys[8] = false;
            selectedIndex++;
            if(selectedIndex > totalLines - 1)
                selectedIndex = totalLines - 1;
            scroll = true;
        } else
        if(GameCanvas.keys[2])
        {
            GameCanvas.keys[2] = false;
            selectedIndex--;
            if(selectedIndex < 0)
                selectedIndex = 0;
            scroll = true;
        }
        if(scrollOffset != scrollTarget)
        {
            // Ease the offset toward the target, keeping the fractional remainder in scrollSpeed
            scrollAccel = scrollTarget - scrollOffset << 2;
            scrollSpeed += scrollAccel;
            // From offset 0 to target 10: the accel is 40 and the speed 40, so the offset moves by
            // 2 and 8 is kept. Next call: accel 32, speed 40, offset 4.
            scrollOffset += scrollSpeed >> 4;
            scrollSpeed &= 0xf;
            if(scrollOffset < 0)
                scrollOffset = 0;
            if(scrollOffset > maxScroll)
                scrollOffset = maxScroll;
        }
        if(scroll)
            scrollTarget = selectedIndex * 15 - (GameCanvas.height - 60) / 5;
        super.handleInput();
    }

    public final void onHide()
    {
        // The underlying game state is hidden along with this screen.
        GameCanvas.gameState.onHide();
        super.onHide();
    }

    public static void cinitclone() { } public static void clears() { instance = null; }
}
