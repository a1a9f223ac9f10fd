package app.sprite2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ChannelScreen extends Screen {

   private boolean dragging;
   private int maxScroll;
   public static ChannelScreen instance;
   private Vector messages = new Vector();
   public int selectedIndex;
   public int lineCount;
   private int dragStartScroll;
   private int targetScroll;
   private int scrollRemainder = 0;
   private int scrollDelta;
   private int scrollY;


   public final void reload() {
      super.reload();
      this.buildLines();
   }

   /**
    * Rebuilds the lines and scrolls back to the top. maxScroll is the text height beyond the panel
    * plus 35 spare pixels: 20 lines at screen height 320 give 300 - 260 + 35 = 75. A short list
    * gives a negative value, which is held at 0.
    */
   public final void buildLines() {
      this.messages = new Vector();
      this.lineCount = 0;

      for(int i = 0; i < GameWorld.worldMessages.size(); ++i) {
         ChannelMessage entry;
         (entry = (ChannelMessage)GameWorld.worldMessages.elementAt(i)).lines = Fonts.smallFont.wrap(entry.message, GameCanvas.width - 44);
         this.messages.addElement(entry);
         this.lineCount += entry.lines.length;
      }

      int totalHeight = this.lineCount * 15;
      this.maxScroll = totalHeight - (GameCanvas.height - 60) + 35;
      if(this.maxScroll < 0) {
         this.maxScroll = 0;
      }

      this.targetScroll = 0;
      this.scrollY = 0;
   }

   public ChannelScreen() {
      this.closeButton = new Button("Đóng", new CloseScreenListener(this));
   }

   public final void paint(Graphics g) {
      GameCanvas.gameState.paint(g);
      Draw.drawPanel(g, 20, 20, GameCanvas.width - 40, GameCanvas.height - 60);
      Fonts.titleFont.drawString(g, "Kênh thế giới", GameCanvas.width / 2, 26, 2);
      // The origin shift makes line positions count from the top of the list; resetTranslate
      // undoes it before super.paint runs.
      g.setClip(20, 46, GameCanvas.width - 40, GameCanvas.height - 90);
      g.translate(20, 47);
      g.translate(0, -this.scrollY);
      if(this.messages.size() > 0) {
         Draw.drawHighlight(g, 4, 2 + 15 * this.selectedIndex, GameCanvas.width - 49, 15);
      }

      int lineY = 2;

      for(int i = 0; i < this.messages.size(); ++i) {
         ChannelMessage entry = (ChannelMessage)this.messages.elementAt(i);

         for(int j = 0; j < entry.lines.length; ++j) {
            Fonts.smallFont.drawString(g, entry.lines[j], 8, lineY, 0);
            lineY += 15;
         }
      }

      GameCanvas.resetTranslate(g);
      g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
      super.paint(g);
   }

   public final void processInput() {
      boolean keyMoved = false;
      if(GameCanvas.isPointerIn(20, 20, GameCanvas.width - 40, GameCanvas.height - 60)) {
         if(GameCanvas.pointerDown) {
            if(!this.dragging) {
               this.dragStartScroll = this.scrollY;
               this.dragging = true;
            }

            // Dragging up 30 pixels on a drag that began at scrollY 10 targets 40, which is then
            // clamped to 0..maxScroll.
            if(Math.abs(GameCanvas.pressY - GameCanvas.pointerY) != 0) {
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
            GameCanvas.pointerReleased = false;
            // Uses the drawn scrollY and the list's top offset of 47 to turn the release point into
            // a line index.
            this.selectedIndex = (this.scrollY + GameCanvas.pointerY - 47) / 15;
            if(this.selectedIndex > this.lineCount - 1) {
               this.selectedIndex = this.lineCount - 1;
            }

            if(this.selectedIndex < 0) {
               this.selectedIndex = 0;
            }

            this.dragging = false;
         }
      }

      if(GameCanvas.keys[8]) {
         GameCanvas.keys[8] = false;
         ++this.selectedIndex;
         if(this.selectedIndex > this.lineCount - 1) {
            this.selectedIndex = this.lineCount - 1;
         }

         keyMoved = true;
      } else if(GameCanvas.keys[2]) {
         GameCanvas.keys[2] = false;
         --this.selectedIndex;
         if(this.selectedIndex < 0) {
            this.selectedIndex = 0;
         }

         keyMoved = true;
      }

      // Eases the scroll position towards the target in 1/16 steps.
      if(this.scrollY != this.targetScroll) {
         // Four times the gap feeds a remainder: the bits above its low four move scrollY, and the
         // low four carry over to the next call. A gap of 40 gives 160, a step of 10 and a
         // remainder of 0, so each call covers about a quarter of the gap.
         this.scrollDelta = this.targetScroll - this.scrollY << 2;
         this.scrollRemainder += this.scrollDelta;
         this.scrollY += this.scrollRemainder >> 4;
         this.scrollRemainder &= 15;
         if(this.scrollY < 0) {
            this.scrollY = 0;
         }

         if(this.scrollY > this.maxScroll) {
            this.scrollY = this.maxScroll;
         }
      }

      if(keyMoved) {
         this.targetScroll = this.selectedIndex * 15 - (GameCanvas.height - 60) / 5;
      }

      super.processInput();
   }

   public final void leave() {
      GameCanvas.gameState.leave();
      super.leave();
   }

   public static void cinitclone() {}

   public static void clears() {
      instance = null;
   }

   static {
      // Registers the class under id 21 when it loads.
      Static.regClass(21);
      cinitclone();
   }
}
