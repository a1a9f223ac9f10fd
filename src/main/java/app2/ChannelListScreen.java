/*
 * Shows the chat history from GameWorld.chatMessages as a scrollable, selectable list in a panel
 * over the current scene. loadChannels runs from onShow and word-wraps every message into
 * lineCount and maxScroll. update turns pointer drags and two key flags into a scroll target and a
 * selected row, then eases scrollPos toward that target. render draws the wrapped lines shifted by
 * scrollPos. Selection and scrolling count wrapped 15-pixel lines, not messages.
 */
package app2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChannelListScreen extends Screen
{
    private int maxScroll;
    private int scrollVel;
    private int scrollDelta;
    private int scrollTarget;
    public static ChannelListScreen instance;
    public int selected;
    private Vector channels;
    private int dragStart;
    public int lineCount;
    private boolean dragging;
    private int scrollPos;
    
    static {
        Static.regClass(21);
        cinitclone();
    }
    
    public final void onShow() {
        super.onShow();
        this.loadChannels();
    }
    
    public final void loadChannels() {
        this.channels = new Vector();
        this.lineCount = 0;
        for (int i = 0; i < GameWorld.chatMessages.size(); ++i) {
            final ChatLine chatLine;
            (chatLine = (ChatLine)GameWorld.chatMessages.elementAt(i)).lines = Fonts.textFont.wrap(chatLine.text, GameCanvas.screenWidth - 44);
            this.channels.addElement(chatLine);
            this.lineCount += chatLine.lines.length;
        }
        // The extra 35 leaves room below the last line. Example: 20 lines on a 320-pixel screen
        // give 300 - 260 + 35 = 75 pixels of scroll. A short list goes negative and is clamped to
        // 0.
        this.maxScroll = this.lineCount * 15 - (GameCanvas.screenHeight - 60) + 35;
        if (this.maxScroll < 0) {
            this.maxScroll = 0;
        }
        // Each reload returns to the top, and selected is left as it was.
        this.scrollTarget = (this.scrollPos = 0);
    }
    
    public ChannelListScreen() {
        this.channels = new Vector();
        this.rightSoftKey = new SoftKey("\u0110\u00f3ng", new ChannelCloseAction(this));
    }
    
    public final void render(final Graphics graphics) {
        GameCanvas.scene.render(graphics);
        Draw.drawPanel(graphics, 20, 20, GameCanvas.screenWidth - 40, GameCanvas.screenHeight - 60);
        Fonts.font.drawString(graphics, "K\u00eanh th\u1ebf gi\u1edbi", GameCanvas.screenWidth / 2, 26, 2);
        graphics.setClip(20, 46, GameCanvas.screenWidth - 40, GameCanvas.screenHeight - 90);
        graphics.translate(20, 47);
        // Both translates stay in effect to the end of render, so line n sits at y = n * 15 + 2.
        // update uses the same spacing to map a tap to a row.
        graphics.translate(0, -this.scrollPos);
        if (this.channels.size() > 0) {
            Draw.drawHighlight(graphics, 4, this.selected * 15 + 2, GameCanvas.screenWidth - 49, 15);
        }
        int lineY = 2;
        for (int i = 0; i < this.channels.size(); ++i) {
            final ChatLine chatLine = (ChatLine)this.channels.elementAt(i);
            for (int j = 0; j < chatLine.lines.length; ++j) {
                Fonts.textFont.drawString(graphics, chatLine.lines[j], 8, lineY, 0);
                lineY += 15;
            }
        }
        GameCanvas.paintSoftKeys(graphics);
        // The clip is widened to the full screen before super.render, so later drawing is not cut
        // to the list area.
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        super.render(graphics);
    }
    
    public final void update() {
        boolean keyMoved = false;
        if (GameCanvas.isPointerIn(20, 20, GameCanvas.screenWidth - 40, GameCanvas.screenHeight - 60)) {
            if (GameCanvas.pointerDown) {
                if (!this.dragging) {
                    // dragStart records scrollPos once per press, so the target follows the
                    // pointer's total travel since the press instead of adding up per frame.
                    this.dragStart = this.scrollPos;
                    this.dragging = true;
                }
                if (Math.abs(GameCanvas.pressY - GameCanvas.pointerY) != 0) {
                    this.scrollTarget = this.dragStart + (GameCanvas.pressY - GameCanvas.pointerY);
                    if (this.scrollTarget < 0) {
                        this.scrollTarget = 0;
                    }
                    if (this.scrollTarget > this.maxScroll) {
                        this.scrollTarget = this.maxScroll;
                    }
                }
            }
            if (GameCanvas.pointerReleased) {
                GameCanvas.pointerReleased = false;
                // Subtracting 47 and adding scrollPos undo the translates in render. Clamping to
                // lineCount - 1 before clamping to 0 leaves selected at 0 when the list is empty.
                this.selected = (this.scrollPos + GameCanvas.pointerY - 47) / 15;
                if (this.selected > this.lineCount - 1) {
                    this.selected = this.lineCount - 1;
                }
                if (this.selected < 0) {
                    this.selected = 0;
                }
                this.dragging = false;
            }
        }
        // Each key flag is cleared once read, so one press moves the selection by one line.
        if (GameCanvas.keys[8]) {
            GameCanvas.keys[8] = false;
            ++this.selected;
            if (this.selected > this.lineCount - 1) {
                this.selected = this.lineCount - 1;
            }
            keyMoved = true;
        }
        else if (GameCanvas.keys[2]) {
            GameCanvas.keys[2] = false;
            --this.selected;
            if (this.selected < 0) {
                this.selected = 0;
            }
            keyMoved = true;
        }
        // ease the scroll position toward the target in 1/16 steps
        if (this.scrollPos != this.scrollTarget) {
            // Shifting left by 2 and then right by 4 moves a quarter of the remaining gap per
            // frame, and the low four bits of scrollVel carry over as a fraction. Example: easing
            // from 0 toward 100 gives 25, then 43 with 12 kept in scrollVel.
            this.scrollDelta = this.scrollTarget - this.scrollPos << 2;
            this.scrollVel += this.scrollDelta;
            this.scrollPos += this.scrollVel >> 4;
            this.scrollVel &= 0xF;
            if (this.scrollPos < 0) {
                this.scrollPos = 0;
            }
            if (this.scrollPos > this.maxScroll) {
                this.scrollPos = this.maxScroll;
            }
        }
        if (keyMoved) {
            // This is set after easing, so it takes effect next frame. It puts the selected line a
            // fifth of the panel height below the top. Example: selected 10 on a 320 screen gives
            // 150 - 52 = 98. The target can be negative; scrollPos is clamped at 0.
            this.scrollTarget = this.selected * 15 - (GameCanvas.screenHeight - 60) / 5;
        }
        super.update();
    }
    
    public final void onHide() {
        GameCanvas.scene.onHide();
        super.onHide();
    }
    
    public static void cinitclone() {
    }
    
    public static void clears() {
        ChannelListScreen.instance = null;
    }
}
