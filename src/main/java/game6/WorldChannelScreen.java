/*
 * Shows the world chat log as a scrollable list inside a framed box drawn over the game view.
 * onEnter rebuilds the list from GameCore.worldChat, wrapping every message and counting the
 * wrapped lines. Paint and input both treat each wrapped line as a 15-pixel row, so selected
 * indexes lines rather than messages. handleInput turns drags, taps and two keys into a target
 * offset, then eases the drawn scroll toward it on each call, clamped to 0..maxScroll.
 */
package game6;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class WorldChannelScreen extends Screen {
    /**
     * scroll is the offset actually drawn, targetScroll is where it is heading, and scrollFraction
     * carries the sub-pixel remainder between easing steps.
     */
    private int scroll;
    private int scrollFraction;
    private int scrollStep;
    private int targetScroll;
    private int maxScroll;
    /**
     * Index of the highlighted wrapped line; input clamps it to totalLines - 1 and then to 0.
     */
    public int selected;
    public int totalLines;
    private Vector messages = new Vector();
    private boolean dragStarted;
    private int dragStartScroll;
    public static WorldChannelScreen instance;

    static {
        Static.regClass(21);
        cinitclone();
    }

    public final void onEnter() {
        super.onEnter();
        this.buildMessages();
    }

    public final void buildMessages() {
        this.messages = new Vector();
        this.totalLines = 0;

        for(int i = 0; i < GameCore.worldChat.size(); ++i) {
            ChatLine line;
            (line = (ChatLine)GameCore.worldChat.elementAt(i)).lines = FontHolder.textFont.wrapText(line.text, GameCanvas.width - 44);
            this.messages.addElement(line);
            this.totalLines += line.lines.length;
        }

        // Content height plus 35, minus the visible box height. For example, 20 lines on a
        // 320-pixel screen give 300 - 260 + 35 = 75, and a short log falls back to 0.
        this.maxScroll = this.totalLines * 15 - (GameCanvas.height - 60) + 35;
        if(this.maxScroll < 0) {
            this.maxScroll = 0;
        }

        // Every rebuild jumps back to the top.
        this.targetScroll = 0;
        this.scroll = 0;
    }

    public WorldChannelScreen() {
        this.command = new Command("Đóng", new CloseAction(this));
    }

    public final void paint(Graphics g) {
        GameCanvas.gameState.paint(g);
        DrawUtil.drawFrame(g, 20, 20, GameCanvas.width - 40, GameCanvas.height - 60);
        FontHolder.titleFont.drawString(g, "Kênh thế giới", GameCanvas.width / 2, 26, 2);
        // Clips to the box below the title, then moves the origin into the list and up by scroll,
        // so row n draws at y = 2 + 15n.
        g.setClip(20, 46, GameCanvas.width - 40, GameCanvas.height - 90);
        g.translate(20, 47);
        g.translate(0, -this.scroll);
        if(this.messages.size() > 0) {
            DrawUtil.drawHighlight(g, 4, this.selected * 15 + 2, GameCanvas.width - 49, 15);
        }

        int lineY = 2;

        int i;
        int j;
        for(i = 0; i < this.messages.size(); ++i) {
            ChatLine line = (ChatLine)this.messages.elementAt(i);

            for(j = 0; j < line.lines.length; ++j) {
                FontHolder.textFont.drawString(g, line.lines[j], 8, lineY, 0);
                lineY += 15;
            }
        }

        GameCanvas.drawOverlay(g);
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        super.paint(g);
    }

    public final void handleInput() {
        boolean keyMoved = false;
        if(GameCanvas.isPointerIn(20, 20, GameCanvas.width - 40, GameCanvas.height - 60)) {
            if(GameCanvas.pointerDown) {
                if(!this.dragStarted) {
                    this.dragStartScroll = this.scroll;
                    this.dragStarted = true;
                }

                if(Math.abs(GameCanvas.pressY - GameCanvas.pointerY) != 0) {
                    // The offset follows the pointer from where the drag began: pressing at 200
                    // and moving to 170 adds 30 to the scroll saved at the start of the drag.
                    this.targetScroll = this.dragStartScroll + (GameCanvas.pressY - GameCanvas.pointerY);
                    if(this.targetScroll < 0) {
                        this.targetScroll = 0;
                    }

                    if(this.targetScroll > this.maxScroll) {
                        this.targetScroll = this.maxScroll;
                    }
                }
            }

            if(GameCanvas.pointerReleased) {
                // Clearing the flag consumes the release so that it is handled only once.
                GameCanvas.pointerReleased = false;
                // Uses the drawn scroll: scroll 30, pointerY 92 gives (30 + 92 - 47) / 15 = 5.
                this.selected = (this.scroll + GameCanvas.pointerY - 47) / 15;
                if(this.selected > this.totalLines - 1) {
                    this.selected = this.totalLines - 1;
                }

                if(this.selected < 0) {
                    this.selected = 0;
                }

                this.dragStarted = false;
            }
        }

        if(GameCanvas.keys[8]) {
            GameCanvas.keys[8] = false;
            // keys[8] moves the highlight one row down the list, and keys[2] moves it one row up.
            ++this.selected;
            if(this.selected > this.totalLines - 1) {
                this.selected = this.totalLines - 1;
            }

            keyMoved = true;
        } else if(GameCanvas.keys[2]) {
            GameCanvas.keys[2] = false;
            --this.selected;
            if(this.selected < 0) {
                this.selected = 0;
            }

            keyMoved = true;
        }

        // ease the scroll position toward the target in 1/16 steps
        if(this.scroll != this.targetScroll) {
            // Each call covers a quarter of the remaining gap. A gap of 40 gives a step of 160, so
            // scroll gains 10 and the low 4 bits carry over to the next call.
            this.scrollStep = this.targetScroll - this.scroll << 2;
            this.scrollFraction += this.scrollStep;
            this.scroll += this.scrollFraction >> 4;
            this.scrollFraction &= 15;
            if(this.scroll < 0) {
                this.scroll = 0;
            }

            if(this.scroll > this.maxScroll) {
                this.scroll = this.maxScroll;
            }
        }

        if(keyMoved) {
            // Set after easing, so the new target takes effect on the next call; it places the
            // selected row a fifth of the box height below the top of the view.
            this.targetScroll = this.selected * 15 - (GameCanvas.height - 60) / 5;
        }

        super.handleInput();
    }

    public final void onLeave() {
        // The game view painted underneath is told to leave as well.
        GameCanvas.gameState.onLeave();
        super.onLeave();
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }
}
