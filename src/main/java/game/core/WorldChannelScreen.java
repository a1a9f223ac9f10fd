package game.core;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class WorldChannelScreen extends BaseScreen {

    public static WorldChannelScreen instance;
    private int scrollTarget;
    private int scrollOffset;
    private int scrollVelocity;
    private int scrollDelta;
    private int maxScroll;
    public int selectedIndex;
    public int totalLines;
    private Vector items = new Vector();
    private boolean dragging;
    private int dragStartOffset;

    public final void reload() {
        super.reload();
        buildItems();
    }

    public final void buildItems() {
        items = new Vector();
        totalLines = 0;
        for (int i = 0; i < GameData.channels.size(); i++) {
            ChannelEntry c = (ChannelEntry) GameData.channels.elementAt(i);
            // The wrap width leaves 44 pixels of panel margin and padding.
            c.lines = Assets.smallFont.wrap(c.title, GameMain.screenWidth - 44);
            items.addElement(c);
            totalLines += c.lines.length;
        }
        // Example: 20 lines on a 320-pixel screen give 300 - 260 + 35 = 75.
        maxScroll = totalLines * 15 - (GameMain.screenHeight - 60) + 35;
        // If the content fits inside the panel, there is no scrolling.
        if (maxScroll < 0) maxScroll = 0;
        scrollOffset = scrollTarget = 0;
    }

    public WorldChannelScreen() {
        closeButton = new SoftButton("Đóng", new CloseScreenAction(this));
    }
    public final void paint(Graphics g) {
        GameMain.gameState.paint(g);
        GameUtil.drawPanel(g, 20, 20, GameMain.screenWidth - 40, GameMain.screenHeight - 60);
        Assets.titleFont.drawText(g, "Kênh thế giới", GameMain.screenWidth / 2, 26, 2);
        // Clips to the panel area below the title, so scrolled lines do not spill onto it.
        g.setClip(20, 46, GameMain.screenWidth - 40, GameMain.screenHeight - 90);
        g.translate(20, 47);
        g.translate(0, -scrollOffset);
        if (items.size() > 0) {
            // The highlight's y of selectedIndex*15 + 2 matches the first text line, which is
            // drawn at y 2.
            GameUtil.drawHighlight(g, 4, selectedIndex * 15 + 2, GameMain.screenWidth - 49, 15);
        }
        int y = 2;
        for (int i = 0; i < items.size(); i++) {
            ChannelEntry c = (ChannelEntry) items.elementAt(i);
            for (int j = 0; j < c.lines.length; j++) {
                Assets.smallFont.drawText(g, c.lines[j], 8, y, 0);
                y += 15;
            }
        }
        GameMain.drawOverlay(g);
        // Restores a full-screen clip before super.paint draws the buttons.
        g.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        super.paint(g);
    }

    public final void handleInput() {
        boolean keyAction = false;
        if (GameMain.isPointerIn(20, 20, GameMain.screenWidth - 40, GameMain.screenHeight - 60)) {
            if (GameMain.pointerHeld) {
                if (!dragging) {
                    // The offset is recorded once per drag, so the target equals the start offset
                    // plus the finger's travel. Example: start 30, with the pointer moving from
                    // 200 to 150, gives 80, which is then clamped.
                    dragStartOffset = scrollOffset;
                    dragging = true;
                }
                if (Math.abs(GameMain.pointerStartY - GameMain.pointerY) != 0) {
                    scrollTarget = dragStartOffset + GameMain.pointerStartY - GameMain.pointerY;
                    if (scrollTarget < 0) scrollTarget = 0;
                    if (scrollTarget > maxScroll) scrollTarget = maxScroll;
                }
            }
            if (GameMain.pointerReleased) {
                GameMain.pointerReleased = false;
                // Turns the screen y into a list row. Example: scrollOffset 30 and pointerY 107
                // give (30 + 60) / 15 = 6.
                selectedIndex = (scrollOffset + GameMain.pointerY - 47) / 15;
                // With no lines, this gives -1, and the next check lifts it to 0.
                if (selectedIndex > totalLines - 1) selectedIndex = totalLines - 1;
                if (selectedIndex < 0) selectedIndex = 0;
                dragging = false;
            }
        }
        // Key 8 moves the highlight down one line and key 2 moves it up. Each flag is cleared so
        // that one press moves the highlight only once.
        if (GameMain.keys[8]) {
            GameMain.keys[8] = false;
            selectedIndex ++;
            if (selectedIndex > totalLines - 1) selectedIndex = totalLines - 1;
            keyAction = true;
        } else if (GameMain.keys[2]) {
            GameMain.keys[2] = false;
            selectedIndex --;
            if (selectedIndex < 0) selectedIndex = 0;
            keyAction = true;
        }
        // Ease the scroll offset toward its target, keeping the fractional remainder in 1/16 steps.
        if (scrollOffset != scrollTarget) {
            // Each step closes a quarter of the gap. Example: offset 0 and target 80 give 320/16 =
            // 20, then the gap of 60 gives 240/16 = 15, reaching 35.
            scrollVelocity += (scrollDelta = (scrollTarget - scrollOffset << 2));
            scrollOffset += scrollVelocity >> 4;
            scrollVelocity &= 0xf;
            if (scrollOffset < 0) scrollOffset = 0;
            if (scrollOffset > maxScroll) scrollOffset = maxScroll;
        }
        if (keyAction) {
            // This places the selected line about a fifth of the panel height below the top. The
            // target is not clamped, but the eased offset is clamped on later calls.
            scrollTarget = selectedIndex * 15 - (GameMain.screenHeight - 60) / 5;
        }
        super.handleInput();
    }

    public final void unload() {
        GameMain.gameState.unload();
        super.unload();
    }


    public static void cinitclone() {

    }

    public static void clears() {
        // Drops the static reference to the screen.
        instance = null;
    }
    static {
        Static.regClass(21);
        cinitclone();
    }
}
