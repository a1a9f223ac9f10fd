/*
 * Shows the world chat as a scrollable panel drawn over the running game. onShow rebuilds the
 * wrapped line list from World.chatMessages. handleInput turns pointer drags and two keys into a
 * scroll target and eases the drawn offset toward it, and render draws 15-pixel lines shifted by
 * that offset. selectedIndex counts wrapped lines, not messages.
 */
package app.game8;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class WorldChannelScreen extends BaseScreen {
    public static WorldChannelScreen instance;
    private int scrollTarget;
    private int scrollOffset;
    private int scrollVelocity;
    private int scrollAccel;
    private int maxScroll;
    public int selectedIndex;
    public int lineCount;
    private Vector messages = new Vector();  // ChatMessage objects
    private boolean dragging;
    private int dragStartOffset;  // scroll offset when the drag began

    static {
        // Registers the class with Static under id 21 when the class is first loaded.
        Static.regClass(21);
        cinitclone();
    }

    public final void onShow() {
        super.onShow();
        this.buildChannels();
    }

    /**
     * Wrapping is redone on each show and stored back into each ChatMessage's lines. As an example
     * of maxScroll, 20 lines on a 320-high screen give 300 - 260 + 35 = 75.
     */
    public final void buildChannels() {
        this.messages = new Vector();
        this.lineCount = 0;
        for (int i = 0; i < World.chatMessages.size(); i++) {
            ChatMessage ch = (ChatMessage) World.chatMessages.elementAt(i);
            ch.lines = Fonts.textFont.splitLines(ch.text, GameCanvas.screenWidth - 44);
            this.messages.addElement(ch);
            this.lineCount += ch.lines.length;
        }
        this.maxScroll = this.lineCount * 15 - (GameCanvas.screenHeight - 60) + 35;
        if (this.maxScroll < 0) this.maxScroll = 0;
        this.scrollTarget = 0;
        this.scrollOffset = 0;
    }

    public WorldChannelScreen() {
        commandButton = new Button("\u0110\u00f3ng", new CloseListener(this));
    }

    public final void render(Graphics g) {
        GameCanvas.gameState.render(g);
        DrawUtil.drawPanel(g, 20, 20, GameCanvas.screenWidth - 40, GameCanvas.screenHeight - 60);
        Fonts.font.drawString(g, "Kênh thế giới", GameCanvas.screenWidth / 2, 26, 2);
        // The clip and translation confine the list to the panel body. Both are reset before
        // super.render, so the button draws unshifted.
        g.setClip(20, 46, GameCanvas.screenWidth - 40, GameCanvas.screenHeight - 90);
        g.translate(20, 47);
        g.translate(0, -this.scrollOffset);
        int rowW = GameCanvas.screenWidth - 49;
        if (this.messages.size() > 0) {
            // The highlight uses the same 15-pixel step as the text rows, starting at y 2.
            DrawUtil.drawHighlight(g, 4, this.selectedIndex * 15 + 2, rowW, 15);
        }
        int y = 2;
        for (int i = 0; i < this.messages.size(); i++) {
            ChatMessage ch = (ChatMessage) this.messages.elementAt(i);
            for (int j = 0; j < ch.lines.length; j++) {
                Fonts.textFont.drawString(g, ch.lines[j], 8, y, 0);
                y += 15;
            }
        }
        GameCanvas.resetTranslate(g);
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        super.render(g);
    }

    public final void handleInput() {
        boolean scrolled = false;
        if (GameCanvas.isPointerInRect(20, 20,
                GameCanvas.screenWidth - 40,
                GameCanvas.screenHeight - 60)) {
            if (GameCanvas.pointerDown) {
                if (!this.dragging) {
                    // The offset at the first pressed frame anchors the drag, so the list follows
                    // the total pointer movement since the press.
                    this.dragStartOffset = this.scrollOffset;
                    this.dragging = true;
                }
                int dragDelta = Math.abs(GameCanvas.pointerPressY - GameCanvas.pointerY);
                if (dragDelta != 0) {
                    this.scrollTarget = this.dragStartOffset + (GameCanvas.pointerPressY - GameCanvas.pointerY);
                    if (this.scrollTarget < 0) this.scrollTarget = 0;
                    if (this.scrollTarget > this.maxScroll) this.scrollTarget = this.maxScroll;
                }
            }
            if (GameCanvas.pointerReleased) {
                GameCanvas.pointerReleased = false;
                // The row comes from the drawn scroll offset and the content top at y 47. The upper
                // clamp runs before the lower one, so an empty list yields 0.
                this.selectedIndex = (this.scrollOffset + GameCanvas.pointerY - 47) / 15;
                if (this.selectedIndex > this.lineCount - 1) this.selectedIndex = this.lineCount - 1;
                if (this.selectedIndex < 0) this.selectedIndex = 0;
                // dragging is cleared only by a release inside the panel.
                this.dragging = false;
            }
        }
        if (GameCanvas.keys[8]) {
            // Clearing the key flag makes one press move the selection by exactly one line.
            GameCanvas.keys[8] = false;
            this.selectedIndex++;
            if (this.selectedIndex > this.lineCount - 1) this.selectedIndex = this.lineCount - 1;
            scrolled = true;
        } else if (GameCanvas.keys[2]) {
            GameCanvas.keys[2] = false;
            this.selectedIndex--;
            if (this.selectedIndex < 0) this.selectedIndex = 0;
            scrolled = true;
        }
        // ease the scroll offset toward the target
        if (this.scrollOffset != this.scrollTarget) {
            // Each call moves about a quarter of the remaining gap. For a target of 60 from 0,
            // velocity gains 240 and the offset moves 15. The low four bits of velocity carry the
            // remainder into the next call.
            this.scrollAccel = (this.scrollTarget - this.scrollOffset) << 2;
            this.scrollVelocity += this.scrollAccel;
            this.scrollOffset += this.scrollVelocity >> 4;
            this.scrollVelocity &= 15;
            if (this.scrollOffset < 0) this.scrollOffset = 0;
            if (this.scrollOffset > this.maxScroll) this.scrollOffset = this.maxScroll;
        }
        if (scrolled) {
            // This is set after easing, so it takes effect on the next call. With selectedIndex 10
            // and screen height 320, the target is 150 - 52 = 98. A negative target just holds the
            // offset at 0 through its clamp.
            this.scrollTarget = this.selectedIndex * 15 - (GameCanvas.screenHeight - 60) / 5;
        }
        super.handleInput();
    }

    public final void onHide() {
        GameCanvas.gameState.onHide();
        super.onHide();
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }
}
