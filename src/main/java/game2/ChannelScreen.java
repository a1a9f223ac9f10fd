/*
 * Shows the messages in Game.chatMessages as a scrolling list of wrapped lines in a panel drawn
 * over the game view. rebuildEntries, run from reload, wraps every message, counts the lines into
 * itemCount and sets maxScroll, and both paint and update rely on those values. Each line is 15
 * pixels tall, and selectedIndex counts wrapped lines rather than messages. update turns drags,
 * taps and up/down keys into a selection and a scroll target, then eases scrollPos toward that
 * target.
 */
package game2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChannelScreen extends Screen {
    private int scrollTarget;
    private int scrollPos;
    private int scrollSpeed;
    private int scrollAccel;
    private int maxScroll;
    public static ChannelScreen instance;
    public int selectedIndex;
    public int itemCount;
    private Vector entries = new Vector();
    private int dragStart;
    private boolean dragging;

    public ChannelScreen() {
        closeButton = new Button("\u0110\u00F3ng", new CloseChatAction(this));
    }

    public final void reload() {
        super.reload();
        rebuildEntries();
    }

    public final void paint(Graphics g) {
        // The game view is drawn first so the panel appears on top of it.
        GameCanvas.gameState.render(g);
        DrawUtil.drawPanel(g, 20, 20, GameCanvas.width - 40, GameCanvas.height - 60);
        int x = GameCanvas.width / 2;
        Fonts.font.drawString(g, "K\u00EAnh th\u1EBF gi\u1EDBi", x, 26, 2);
        g.setClip(20, 46, GameCanvas.width - 40, GameCanvas.height - 90);
        // Content starts at y 47, one pixel below the clip top at 46. Shifting by -scrollPos moves
        // the lines up as the list scrolls.
        g.translate(20, 47);
        g.translate(0, -scrollPos);

        // The highlight at selectedIndex * 15 + 2 lines up with the text rows, which also start at
        // y 2 and step by 15. It therefore marks one wrapped line.
        if(entries.size() > 0)
            DrawUtil.drawSelection(g, 4, selectedIndex * 15 + 2, GameCanvas.width - 49, 15);

        int y = 2;

        for(int i = 0; i < entries.size(); i++) {
            ChatMessage msg = (ChatMessage)entries.elementAt(i);
            for(int n = 0; n < msg.lines.length; n++) {
                Fonts.chatFont.drawString(g, msg.lines[n], 8, y, 0);
                y += 15;
            }
        }

        GameCanvas.renderOverlay(g);
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        super.paint(g);
    }

    public final void update() {
        boolean changed = false;

        if(GameCanvas.inRegion(20, 20, GameCanvas.width - 40, GameCanvas.height - 60)) {
            if(GameCanvas.pointerDown) {
                if(!dragging) {
                    // dragStart captures scrollPos once per drag, so the target is measured from
                    // where the list stood when the press began, not from the last frame.
                    dragStart = scrollPos;
                    dragging = true;
                }
                if(Math.abs(GameCanvas.pointerY - GameCanvas.pointerStartY) != 0) {
                    // Dragging up raises the target, which is then clamped to 0..maxScroll.
                    scrollTarget = dragStart + (GameCanvas.pointerY - GameCanvas.pointerStartY);
                    if(scrollTarget < 0)
                        scrollTarget = 0;
                    if(scrollTarget > maxScroll)
                        scrollTarget = maxScroll;
                }
            }
            if(GameCanvas.tapped) {
                GameCanvas.tapped = false;
                // Converts the tap's screen y into a line index. With scrollPos 30 and a tap at
                // y 92, (30 + 45) / 15 = 5.
                selectedIndex = (scrollPos + GameCanvas.pointerStartY - 47) / 15;
                // The upper clamp runs first. With itemCount 0 the index becomes -1, and the lower
                // clamp then lifts it to 0.
                if(selectedIndex > itemCount - 1)
                    selectedIndex = itemCount - 1;
                if(selectedIndex < 0)
                    selectedIndex = 0;
                dragging = false;
            }
        }

        if(GameCanvas.keys[8]) {
            // Clearing the key flag consumes the press, so one press moves the selection by
            // exactly one line.
            GameCanvas.keys[8] = false;
            selectedIndex++;
            if(selectedIndex > itemCount - 1)
                selectedIndex = itemCount - 1;
            changed = true;
        } else
            if(GameCanvas.keys[2]) {
                GameCanvas.keys[2] = false;
                selectedIndex--;
                if(selectedIndex < 0)
                    selectedIndex = 0;
                changed = true;
            }

        // ease the scroll position toward the target, keeping the fractional remainder
        if(scrollPos != scrollTarget) {
            // Speed is held in sixteenths of a pixel. With scrollPos 0, target 10 and speed 0,
            // accel is 40, speed becomes 40, pos moves by 40 >> 4 = 2, and speed keeps 40 & 15 =
            // 8. A gap of 1 adds 4 per tick, so the position moves only once speed reaches 16.
            scrollAccel = (scrollTarget - scrollPos) * 4;
            scrollSpeed += scrollAccel;
            scrollPos += scrollSpeed >> 4;
            scrollSpeed &= 0xf;
            // The clamp keeps scrollPos inside 0..maxScroll even when a key-driven scrollTarget
            // lies outside that range.
            if(scrollPos < 0)
                scrollPos = 0;
            if(scrollPos > maxScroll)
                scrollPos = maxScroll;
        }

        if(changed)
            scrollTarget = selectedIndex * 15 - (GameCanvas.height - 60) / 5;

        super.update();
    }

    public final void unload() {
        GameCanvas.gameState.unload();
        super.unload();
    }

    public final void rebuildEntries() {
        entries = new Vector();
        itemCount = 0;
        for(int i = 0; i < Game.chatMessages.size(); i++) {
            ChatMessage msg = (ChatMessage)Game.chatMessages.elementAt(i);
            // The wrapped lines are stored on each ChatMessage itself, and paint reads them from
            // there.
            msg.lines = Fonts.chatFont.wrap(msg.text, GameCanvas.width - 44);
            entries.addElement(msg);
            itemCount += msg.lines.length;
        }

        // With itemCount 20 and height 320, this gives 300 - 260 + 35 = 75. A short list gives a
        // negative value, which is clamped to 0.
        maxScroll = itemCount * 15 - (GameCanvas.height - 60) + 35;
        if(maxScroll < 0)
            maxScroll = 0;
        scrollTarget = 0;
        scrollPos = 0;
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }

    static  {
        // Registers the class with id 21.
        Static.regClass(21);
        ChannelScreen.cinitclone();
    }
}
