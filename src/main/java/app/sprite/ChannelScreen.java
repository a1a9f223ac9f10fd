/*
 * Shows the entries of Battle.channels as a scrollable list of wrapped text lines, inside a
 * bordered panel drawn over the current game state. onShow calls rebuildLines, which wraps each
 * entry to the panel width and sets lineCount and maxScroll. paint and update both depend on those
 * values. update turns pointer drags into a target scroll offset, and pointer releases and key
 * slots 8 and 2 into a selected line; scrollY then eases toward the target each frame.
 * selectedIndex counts wrapped lines, not entries.
 */
package app.sprite;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChannelScreen extends Screen {
   public int selectedIndex;
   private boolean dragging;
   private Vector entries;
   public static ChannelScreen instance;
   public int lineCount;
   private int scrollDelta;
   private int scrollRemainder;
   private int dragStartScroll;
   private int scrollY;
   private int targetScrollY;
   private int maxScroll;

   public ChannelScreen() {
       this.entries = new Vector();
       this.closeButton = new Button("Đóng", new CloseChannelAction(this));
   }

   public final void onShow() {
       super.onShow();
       this.rebuildLines();
   }

   /**
    * Takes a fresh snapshot of Battle.channels and overwrites each shared entry's lines array with
    * text wrapped to 44 px less than the screen width.
    */
   public final void rebuildLines() {
       this.entries = new Vector();
       lineCount = 0;
       for (int i = 0; i < Battle.channels.size(); ++i) {
           final ChannelEntry entry = (ChannelEntry)Battle.channels.elementAt(i);
           entry.lines = Fonts.textFont.wrap(entry.text, GameCanvas.width - 44);
           this.entries.addElement(entry);
           lineCount += entry.lines.length;
       }
       // Content height is 15 px per line, minus the panel height, plus a 35 px margin. For
       // example, 20 lines on a 320 px screen give 300 - 260 + 35 = 75. When all lines fit, the
       // value is clamped to 0.
       maxScroll = lineCount * 15 - (GameCanvas.height - 60) + 35;
       if (maxScroll < 0) {
           maxScroll = 0;
       }
       // Both the target and the drawn offset are reset, so the list reopens at the top with no
       // easing.
       targetScrollY = 0;
       scrollY = 0;
   }

   public final void paint(final Graphics graphics) {
       GameCanvas.gameState.paint(graphics);
       MathUtil.drawBorder(graphics, 20, 20, GameCanvas.width - 40, GameCanvas.height - 60);
       Fonts.font.drawText(graphics, "Kênh thế giới", GameCanvas.width / 2, 26, 2);
       // The clip covers only the list area under the title. The list origin sits at y 47 and is
       // shifted up by scrollY, which is the same offset that update's hit test subtracts.
       graphics.setClip(20, 46, GameCanvas.width - 40, GameCanvas.height - 90);
       graphics.translate(20, 47);
       graphics.translate(0, -scrollY);
       if (this.entries.size() > 0) {
           // The highlight row uses the same 15 px pitch and 2 px start as lineY below, so it
           // lines up with the selected wrapped line.
           MathUtil.drawHighlight(graphics, 4, selectedIndex * 15 + 2, GameCanvas.width - 49, 15);
       }
       int lineY = 2;
       for (int i = 0; i < this.entries.size(); ++i) {
           final ChannelEntry entry = (ChannelEntry) this.entries.elementAt(i);
           for (int j = 0; j < entry.lines.length; ++j) {
               Fonts.textFont.drawText(graphics, entry.lines[j], 8, lineY, 0);
               lineY += 15;
           }
       }
       GameCanvas.drawOverlay(graphics);
       // The full-screen clip is restored before the base screen paints.
       graphics.setClip(0, 0, GameCanvas.width, GameCanvas.height);
       super.paint(graphics);
   }

   public final void update() {
       boolean scrollToSelection = false;
       // Pointer input is read only inside the bordered panel.
       if (GameCanvas.isInside(20, 20, GameCanvas.width - 40, GameCanvas.height - 60)) {
           if (GameCanvas.pointerDown) {
               if (!this.dragging) {
                   // The scroll offset is saved when the drag begins, so each frame's target is
                   // the start offset plus the total pointer travel, not a running sum.
                   dragStartScroll = scrollY;
                   dragging = true;
               }
               if (Math.abs(GameCanvas.pointerY - GameCanvas.pressY) != 0) {
                   targetScrollY = dragStartScroll + (GameCanvas.pointerY - GameCanvas.pressY);
                   if (targetScrollY < 0) {
                       targetScrollY = 0;
                   }
                   if (targetScrollY > maxScroll) {
                       targetScrollY = maxScroll;
                   }
               }
           }
           if (GameCanvas.pointerReleased) {
               // The release flag is consumed here, so one release selects only once.
               GameCanvas.pointerReleased = false;
               // Example: the drawn scrollY 30 and pressY 92 give (30 + 92 - 47) / 15 = 5. The
               // clamps below keep it in 0..lineCount-1, and 0 when there are no lines.
               selectedIndex = (scrollY + GameCanvas.pressY - 47) / 15;
               if (selectedIndex > lineCount - 1) {
                   selectedIndex = lineCount - 1;
               }
               if (selectedIndex < 0) {
                   selectedIndex = 0;
               }
               dragging = false;
           }
       }
       if (GameCanvas.keys[8]) {
           // The key flag is consumed, so a held key moves the selection one line per press.
           GameCanvas.keys[8] = false;
           ++selectedIndex;
           if (selectedIndex > lineCount - 1) {
               selectedIndex = lineCount - 1;
           }
           scrollToSelection = true;
       }
       else if (GameCanvas.keys[2]) {
           GameCanvas.keys[2] = false;
           --selectedIndex;
           if (selectedIndex < 0) {
               selectedIndex = 0;
           }
           scrollToSelection = true;
       }
       // Ease the scroll position toward the target in 1/16 steps
       if (scrollY != targetScrollY) {
           // For example, with target 100 and scrollY 60, the delta is 160. The remainder becomes
           // 160, so scrollY moves 10 to 70 and the remainder drops to 0. Next frame, 30 << 2 =
           // 120 moves 7 to 77 and leaves 8 for the frame after.
           scrollDelta = targetScrollY - scrollY << 2;
           scrollRemainder += this.scrollDelta;
           this.scrollY += this.scrollRemainder >> 4;
           this.scrollRemainder &= 0xF;
           if (scrollY < 0) {
               scrollY = 0;
           }
           if (scrollY > maxScroll) {
               scrollY = maxScroll;
           }
       }
       if (scrollToSelection) {
           // Set after easing, so it takes effect next frame. Index 10 on a 320 px screen gives
           // 150 - 52 = 98, which places the line about a fifth of the panel height below the top.
           // The target is not clamped here; only the eased scrollY is.
           this.targetScrollY = selectedIndex * 15 - (GameCanvas.height - 60) / 5;
       }
       super.update();
   }

   public final void onHide() {
       // Hiding this screen also hides the game state painted behind it.
       GameCanvas.gameState.onHide();
       super.onHide();
   }

   public static void cinitclone() {}

   public static void clears() {
       ChannelScreen.instance = null;
   }

   static {
       Static.regClass(21);
       cinitclone();
}
}
