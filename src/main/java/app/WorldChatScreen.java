package app;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class WorldChatScreen extends Scene {
    public int selected;
    private int scrollY;
    private int maxScroll;
    /**
     * Scroll state is in pixels; selected and lineCount count wrapped lines, not messages.
     */
    private int scrollStep;
    private int targetScroll;
    private int scrollVelocity;
    private Vector messages;
    private int scrollStart;
    private boolean scrollLatched;
    public int lineCount;

    public static WorldChatScreen instance;

    public WorldChatScreen() {
        messages = new Vector();
        closeButton = new Command("Đóng", new CloseListener(this));
    }

    public final void enter() {
        super.enter();
        reloadMessages();
    }

    public final void reloadMessages() {
        messages = new Vector();
        lineCount = 0;
        for (int index = 0; index < Battle.chatMessages.size(); index++) {
            ChatMessage message = (ChatMessage)Battle.chatMessages.elementAt(index);
            // Writes the wrapped lines back into the shared ChatMessage, 44 pixels narrower than
            // the screen, inside the panel that is 40 narrower.
            message.lines = TextDrawer.wrapper.wrap(message.text, GameMain.width - 44);
            messages.addElement(message);
            lineCount += message.lines.length;
        }
        // 20 lines on a 240-pixel screen gives 300 - 180 + 35 = 155; content that fits gives a
        // negative value, clamped to 0.
        maxScroll = lineCount * 15 - (GameMain.height - 60) + 35;
        if (maxScroll < 0) maxScroll = 0;
        targetScroll = 0;
        scrollY = 0;
    }

    public final void paint(Graphics g) {
        GameMain.gameState.paint(g);
        GfxUtil.drawPanel(g, 20, 20, GameMain.width - 40, GameMain.height - 60);
        TextDrawer.font.draw(g, "Kênh thế giới", GameMain.width / 2, 26, 2);

        // The clip begins below the title at y 46 and is 30 pixels shorter than the panel.
        g.setClip(20, 46, GameMain.width - 40, GameMain.height - 90);
        g.translate(20, 47);
        g.translate(0, -scrollY);

        if (messages.size() > 0) {
            // The bar is placed by line index, matching the 15-pixel steps of the drawing loop
            // below.
            GfxUtil.fillRect(g, 4, selected * 15 + 2, GameMain.width - 49, 15);
        }

        int y = 2;
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage message = (ChatMessage)messages.elementAt(i);
            for (int j = 0; j < message.lines.length; j++) {
                TextDrawer.wrapper.draw(g, message.lines[j], 8, y, 0);
                y += 15;
            }
        }

        GameMain.drawOverlay(g);
        // Restores the full clip so super.paint can draw across the whole screen.
        g.setClip(0, 0, GameMain.width, GameMain.height);
        super.paint(g);
    }

    public final void update() {
        boolean keyPressed = false;

        if (GameMain.inArea(20, 20, GameMain.width - 40, GameMain.height - 60)) {
            if (GameMain.pressed) {
                // The scroll position at the start of the touch is latched, so the drag is
                // measured from where the touch began.
                if (!scrollLatched) { scrollStart = scrollY; scrollLatched = true; }
                if (Math.abs(GameMain.pressY - GameMain.pointerY) != 0) {
                    // Dragging upward, where pointerY is below pressY, raises targetScroll,
                    // clamped to 0 through maxScroll.
                    targetScroll = scrollStart + (GameMain.pressY - GameMain.pointerY);
                    if (targetScroll < 0) targetScroll = 0;
                    if (targetScroll > maxScroll) targetScroll = maxScroll;
                }
            }

            if (GameMain.released) {
                GameMain.released = false;
                // Maps the pointer back to a line through the 47-pixel translate: scrollY 30 and
                // pointerY 107 give (30 + 60) / 15 = 6.
                selected = (scrollY + GameMain.pointerY - 47) / 15;
                if (selected > lineCount - 1) selected = lineCount - 1;
                // With no lines, the first clamp gives -1 and this one gives 0.
                if (selected < 0) selected = 0;
                scrollLatched = false;
            }
        }

        if (GameMain.keys[8]) {
            GameMain.keys[8] = false;
            selected++;
            if (selected > lineCount - 1) selected = lineCount - 1;
            keyPressed = true;
        } else if (GameMain.keys[2]) {
            GameMain.keys[2] = false;
            selected--;
            if (selected < 0) selected = 0;
            keyPressed = true;
        }

        // ease scrollY toward targetScroll, carrying the remainder in 1/16 units
        if (scrollY != targetScroll) {
            // Target 100 from scrollY 0 with velocity 0: step 400, scrollY moves by 400 >> 4 = 25,
            // a quarter of the gap, and 400 & 15 leaves 0.
            scrollStep = (targetScroll - scrollY) << 2;
            scrollVelocity += scrollStep;
            scrollY += scrollVelocity >> 4;
            scrollVelocity &= 15;
            if (scrollY < 0) scrollY = 0;
            if (scrollY > maxScroll) scrollY = maxScroll;
        }

        if (keyPressed) {
            // Puts the selected line about a fifth of the panel height below the top; a negative
            // result is clamped to 0 as scrollY moves.
            targetScroll = selected * 15 - (GameMain.height - 60) / 5;
        }

        super.update();
    }

    public final void exit() {
        // Closes the game state drawn behind this screen as well.
        GameMain.gameState.exit();
        super.exit();
    }

    public static void clears() {
        instance = null;
    }

    static {
        Static.regClass(21);
        cinitclone();
    }

    public static void cinitclone() {
    }
}
