package game5;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChannelScreen extends Screen
{
    public int lineCount;
    public int selected;
    private int scrollTarget;
    private int scrollPos;
    /**
     * Keeps the low four bits of the easing sum between ticks, so small remaining distances still
     * close.
     */
    private int scrollVel;
    private int scrollStep;
    private int maxScroll;
    private Vector entries;
    private boolean dragActive;
    /**
     * Holds scrollPos from when the current drag began; the total drag distance is added to it
     * rather than summed per tick.
     */
    private int dragStartPos;
    public static ChannelScreen instance;
    
    public ChannelScreen() {
        this.entries = new Vector();
        this.closeButton = new Button("Đóng", new LeaveScreenAction(this));
    }
    
    public final void render(final Graphics g) {
        GameMain.gameState.render(g);
        Draw.drawPanel(g, 20, 20, GameMain.screenWidth - 40, GameMain.screenHeight - 60);
        Assets.titleFont.drawString(g, "Kênh thế giới", GameMain.screenWidth / 2, 26, 2);
        g.setClip(20, 46, GameMain.screenWidth - 40, GameMain.screenHeight - 90);
        g.translate(20, 47);
        g.translate(0, -this.scrollPos);
        if (this.entries.size() > 0) {
            // The highlight is drawn before the text so the words sit on top; both use rows that
            // start at 2 and step 15.
            Draw.drawSelection(g, 4, this.selected * 15 + 2, GameMain.screenWidth - 49, 15);
        }
        int lineY = 2;
        for (int i = 0; i < this.entries.size(); ++i) {
            final ChatMessage message = (ChatMessage)this.entries.elementAt(i);
            for (int j = 0; j < message.lines.length; ++j) {
                Assets.textFont.drawString(g, message.lines[j], 8, lineY, 0);
                lineY += 15;
            }
        }
        // Both translations and the clip are undone before the base class draws, or its elements
        // would be shifted and cut.
        GameMain.resetTranslate(g);
        g.setClip(0, 0, GameMain.screenWidth, GameMain.screenHeight);
        super.render(g);
    }
    
    @Override
	public final void handleInput() {
        int keyMoved = 0;
        if (GameMain.isPointerIn(20, 20, GameMain.screenWidth - 40, GameMain.screenHeight - 60)) {
            if (GameMain.pointerDown) {
                if (!this.dragActive) {
                    this.dragStartPos = this.scrollPos;
                    this.dragActive = true;
                }
                // Only real vertical movement retargets, so a still tap leaves the scroll target
                // as it was.
                if (Math.abs(GameMain.pressY - GameMain.pointerY) != 0) {
                    this.scrollTarget = this.dragStartPos + (GameMain.pressY - GameMain.pointerY);
                    if (this.scrollTarget < 0) {
                        this.scrollTarget = 0;
                    }
                    if (this.scrollTarget > this.maxScroll) {
                        this.scrollTarget = this.maxScroll;
                    }
                }
            }
            if (GameMain.pointerReleased) {
                GameMain.pointerReleased = false;
                // 47 is the content origin after translation. With scrollPos 30 and pointerY
                // 107: (30 + 60) / 15 = line 6.
                this.selected = (this.scrollPos + GameMain.pointerY - 47) / 15;
                if (this.selected > this.lineCount - 1) {
                    this.selected = this.lineCount - 1;
                }
                if (this.selected < 0) {
                    this.selected = 0;
                }
                this.dragActive = false;
            }
        }
        if (GameMain.keys[8]) {
            GameMain.keys[8] = false;
            ++this.selected;
            if (this.selected > this.lineCount - 1) {
                this.selected = this.lineCount - 1;
            }
            keyMoved = 1;
        }
        else if (GameMain.keys[2]) {
            GameMain.keys[2] = false;
            --this.selected;
            if (this.selected < 0) {
                this.selected = 0;
            }
            keyMoved = 1;
        }
        // Ease the scroll position towards the target (4 fractional bits of velocity)
        if (this.scrollPos != this.scrollTarget) {
            // Example: pos 0, target 100 and vel 0 give step 400, pos 25 and vel 0; the next tick
            // gives step 300, pos 43 and a kept remainder of 12.
            this.scrollStep = this.scrollTarget - this.scrollPos << 2;
            this.scrollVel += this.scrollStep;
            this.scrollPos += this.scrollVel >> 4;
            this.scrollVel &= 0xF;
            if (this.scrollPos < 0) {
                this.scrollPos = 0;
            }
            if (this.scrollPos > this.maxScroll) {
                this.scrollPos = this.maxScroll;
            }
        }
        // This is set after easing, so it is chased from the next tick; it puts the selected line
        // about a fifth of the panel height below the top and is not clamped here.
        if (keyMoved != 0) {
            this.scrollTarget = this.selected * 15 - (GameMain.screenHeight - 60) / 5;
        }
        super.handleInput();
    }
    
    @Override
	public final void exit() {
        GameMain.gameState.exit();
        super.exit();
    }
    
    @Override
	public final void enter() {
        super.enter();
        this.rebuildLines();
    }
    
    public final void rebuildLines() {
        this.entries = new Vector();
        this.lineCount = 0;
        for (int i = 0; i < GameWorld.chatMessages.size(); ++i) {
            final ChatMessage message;
            (message = (ChatMessage)GameWorld.chatMessages.elementAt(i)).lines = Assets.textFont.wrapText(message.text, GameMain.screenWidth - 44);
            this.entries.addElement(message);
            this.lineCount += message.lines.length;
        }
        // This lets the content scroll 35 pixels past its end: 20 lines on a 320-pixel screen give
        // 300 - 260 + 35 = 75.
        this.maxScroll = this.lineCount * 15 - (GameMain.screenHeight - 60) + 35;
        if (this.maxScroll < 0) {
            this.maxScroll = 0;
        }
        this.scrollTarget = 0;
        this.scrollPos = 0;
    }
    
    public static void cinitclone() {
    }

	public static void clears() {
        instance = null;
    }

	static {
        Static.regClass(21);
        cinitclone();
    }
}
