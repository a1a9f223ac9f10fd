/*
 * Shows a scrollable, read-only list of the global chat messages on a panel drawn over the running
 * game, and resumes the game when it closes. onShow calls reloadChannels, which wraps each message
 * into lines and measures the scroll range. update turns pointer drags and key presses into a
 * selected line and a scroll target, then eases the drawn offset toward that target. renderScreen
 * draws the lines at the eased offset, so the selection, the scroll range and the drawing all
 * depend on the 15-pixel line height.
 */
package game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChannelScreen extends Screen {
    public static ChannelScreen instance;
    /**
     * scrollTarget is where input wants the list to be, and scrollY is the pixel offset actually
     * drawn, which moves toward it a little each frame.
     */
    private int scrollTarget;
    private int scrollY;
    /**
     * Carries the sub-pixel remainder of the easing between frames, so it stays in 0..15 after
     * each step.
     */
    private int scrollVelocity;
    private int scrollStep;
    private int maxScroll;
    public int selected;
    /**
     * Counts wrapped lines, not messages, so selected and the highlight index lines across all
     * messages.
     */
    public int itemCount;
    private Vector channels = new Vector();
    private boolean dragActive;
    private int dragStartY;

    static {
        Static.regClass(21);
        cinitclone();
    }

    @Override
    public final void onShow() {
        super.onShow();
        this.reloadChannels();
    }

    public final void reloadChannels() {
        this.channels = new Vector();
        this.itemCount = 0;
        for (int i = 0; i < World.chatMessages.size(); ++i) {
            final ChatMessage channel;
            (channel = (ChatMessage)World.chatMessages.elementAt(i)).lines = Fonts.text.splitLines(channel.content, GameCanvas.width - 44);
            this.channels.addElement(channel);
            this.itemCount += channel.lines.length;
        }
        // The list is 15 pixels per line plus 35 pixels of padding, minus the panel height. For
        // example, 20 lines on a 320-pixel screen give 300 - 260 + 35 = 75.
        this.maxScroll = this.itemCount * 15 - (GameCanvas.height - 60) + 35;
        if (this.maxScroll < 0) {
            this.maxScroll = 0;
        }
        this.scrollTarget = 0;
        this.scrollY = 0;
    }

    public ChannelScreen() {
        this.softButton = new Button("\u0110\u00f3ng", new CloseChannelAction(this));
    }

    @Override
    public final void renderScreen(final Graphics graphics) {
        GameCanvas.gameState.paint(graphics);
        GameUtil.drawPanel(graphics, 20, 20, GameCanvas.width - 40, GameCanvas.height - 60);
        Fonts.font.drawString(graphics, "K\u00eanh th\u1ebf gi\u1edbi", GameCanvas.width / 2, 26, 2);
        graphics.setClip(20, 46, GameCanvas.width - 40, GameCanvas.height - 90);
        graphics.translate(20, 47);
        graphics.translate(0, -this.scrollY);
        if (this.channels.size() > 0) {
            // The highlight uses selected * 15 + 2, the same start of 2 and step of 15 as the text
            // loop below, so it sits on the selected line.
            GameUtil.drawHighlight(graphics, 4, this.selected * 15 + 2, GameCanvas.width - 49, 15);
        }
        int i = 2;
        for (int j = 0; j < this.channels.size(); ++j) {
            final ChatMessage channel;
            for (int k = 0, lineCount = (channel = (ChatMessage)this.channels.elementAt(j)).lines.length; k < lineCount; ++k) {
                Fonts.text.drawString(graphics, channel.lines[k], 8, i, 0);
                i += 15;
            }
        }
        GameCanvas.resetTranslation(graphics);
        graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        super.renderScreen(graphics);
    }

    @Override
    public final void update() {
        boolean moved = false;
        if (GameCanvas.isPointerInside(20, 20, GameCanvas.width - 40, GameCanvas.height - 60)) {
            if (GameCanvas.pointerDown) {
                if (!this.dragActive) {
                    // The offset is saved on the first down frame only, so the whole drag is
                    // measured from where the list stood when the press began.
                    this.dragStartY = this.scrollY;
                    this.dragActive = true;
                }
                if (Math.abs(GameCanvas.pointerPressY - GameCanvas.pointerY) != 0) {
                    // Dragging upward (pointerY below pointerPressY) raises the target, which
                    // moves the text up.
                    this.scrollTarget = this.dragStartY + (GameCanvas.pointerPressY - GameCanvas.pointerY);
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
                // 47 is the list's top edge after the translate in renderScreen. With scrollY 30
                // and pointerY 107, (30 + 107 - 47) / 15 = 6. With no lines, the result is clamped
                // to -1 and then to 0.
                this.selected = (this.scrollY + GameCanvas.pointerY - 47) / 15;
                if (this.selected > this.itemCount - 1) {
                    this.selected = this.itemCount - 1;
                }
                if (this.selected < 0) {
                    this.selected = 0;
                }
                this.dragActive = false;
            }
        }
        if (GameCanvas.keys[8]) {
            GameCanvas.keys[8] = false;
            ++this.selected;
            if (this.selected > this.itemCount - 1) {
                this.selected = this.itemCount - 1;
            }
            moved = true;
        } else if (GameCanvas.keys[2]) {
            GameCanvas.keys[2] = false;
            --this.selected;
            if (this.selected < 0) {
                this.selected = 0;
            }
            moved = true;
        }
        // ease scrollY toward scrollTarget, keeping the fractional remainder in 1/16 units
        if (this.scrollY != this.scrollTarget) {
            // Each frame moves a quarter of the gap. With scrollY 0 and target 100, the velocity
            // becomes 400, so scrollY moves by 25 and the remainder 400 & 15 is 0. On the next
            // frame the velocity is 300, so scrollY moves by 18 and 12 carries over.
            this.scrollStep = this.scrollTarget - this.scrollY << 2;
            this.scrollVelocity += this.scrollStep;
            this.scrollY += this.scrollVelocity >> 4;
            this.scrollVelocity &= 15;
            if (this.scrollY < 0) {
                this.scrollY = 0;
            }
            if (this.scrollY > this.maxScroll) {
                this.scrollY = this.maxScroll;
            }
        }
        if (moved) {
            // This is set after the easing step, so it takes effect on the next frame. It keeps
            // the selected line about a fifth of the panel height below the top and is not clamped
            // here; only scrollY is clamped.
            this.scrollTarget = this.selected * 15 - (GameCanvas.height - 60) / 5;
        }
        super.update();
    }

    @Override
    public final void onExit() {
        // The game under the panel is resumed before the base exit logic runs.
        GameCanvas.gameState.resume();
        super.onExit();
    }

    public static void cinitclone() {}

    public static void clears() {
        ChannelScreen.instance = null;
    }
}
