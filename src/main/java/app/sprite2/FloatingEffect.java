/*
 * Creates one of two particle bursts, chosen by type. Type 0 particles fly up and fall back, drawn
 * from a sprite sheet each instance loads for itself. Type 1 sparks use two sheets shared by all
 * instances. The constructor creates the particles, update advances them once per call and sets
 * finished once timer reaches duration, and render draws each particle as one sheet cell, with its
 * row picked by frame and its column by column.
 */
package app.sprite2;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FloatingEffect extends Effect {

   private int originX;
   private int type;
   /**
    * Starts at -1 so the first update brings it to 0; the effect finishes after duration + 1
    * updates.
    */
   private int timer = -1;
   private Vector flakes = new Vector();
   int column;
   private Vector sparks = new Vector();
   private int originY;
   private int duration;
   private int ticks;
   private int delay;
   private Image image;
   private static Image sparkImage;
   private static Image flakeImage;

   public FloatingEffect(int type, int x, int y) {
      this.type = type;
      this.originX = x;
      this.originY = y;
      Particle p;
      switch(type) {
      case 0:
         // image is still null at this point, so each type 0 effect loads its own copy of the
         // sheet. If the load fails, image stays null and render skips every particle.
         if(this.image == null) {
            try {
               this.image = Image.createImage("/f/2.png");
            } catch (Exception e) {
               ;
            }
         }

         this.duration = Draw.randomRange(11, 15);
         int count = Draw.randomRange(7, 14);

         // Particles start within a small random spread of the origin with an upward speed. Even
         // indices mirror the horizontal speed, so the burst spreads both ways.
         for(int i = 0; i < count; ++i) {
            (p = new Particle()).x = x + Draw.randomSpread(5);
            p.y = y + Draw.randomSpread(7);
            p.frame = Draw.random(4);
            p.kind = (byte)Draw.random(2);
            p.vy = -Draw.randomRange(6, 9);
            p.vx = Draw.randomRange(1, 4);
            if(i % 2 == 0) {
               p.vx = -p.vx;
            }

            this.flakes.addElement(p);
         }

         return;
      case 1:
         this.initParticles();
      default:
         return;
      }
   }

   // Draws one cell of a sprite sheet; rows past the third are clamped to the last one.
   private static void drawFrame(Image image, int frame, int x, int y, int transform, int anchor, Graphics g, int column, int height, int frameCount, int width) {
      if(image != null) {
         int srcY;
         // Frame 2 at height 7 reads the row at y 14, while frame 5 would read 35, past 21, and so
         // draws the row at y 21. Anchor 3 is HCENTER plus VCENTER, which centres the cell on x,
         // y.
         if((srcY = frame * height) > height * 3 || srcY < 0) {
            srcY = height * 3;
         }

         g.drawRegion(image, column * width, srcY, width, height, 0, x, y, 3);
      }
   }

   public final void render(Graphics g) {
      Particle p;
      switch(this.type) {
      case 0:
         if(this.delay > 0) {
            return;
         }

         for(int i = 0; i < this.flakes.size(); ++i) {
            p = (Particle)this.flakes.elementAt(i);

            Image img;
            int frame;
            // The shift applies after the division: for duration 14 the threshold is (14 / 3) << 1
            // = 8, so from timer 8 on, particles on frame 0 show frame 3 instead.
            if(this.timer < this.duration / 3 << 1) {
               if(this.image == null) {
                  continue;
               }

               img = this.image;
               frame = p.frame;
            } else {
               if(this.image == null) {
                  continue;
               }

               img = this.image;
               if(p.frame == 0) {
                  frame = 3;
               } else {
                  frame = p.frame;
               }
            }

            drawFrame(img, frame, p.x, p.y, 0, 3, g, this.column, 7, 4, 7);
         }

         return;
      case 1:
         if(this.delay > 0) {
            return;
         }

         for(int i = 0; i < this.sparks.size(); ++i) {
            if((p = (Particle)this.sparks.elementAt(i)).kind != 0) {
               drawFrame(sparkImage, p.frame, p.x, p.y, 0, 3, g, this.column, 5, 4, 5);
            } else {
               drawFrame(flakeImage, p.frame, p.x, p.y, 0, 3, g, this.column, 9, 4, 9);
            }
         }

         return;
      default:
      }
   }

   public final void update() {
      Particle p;
      switch(this.type) {
      case 0:
         if(this.delay > 0) {
            return;
         }

         ++this.timer;
         for(int i = 0; i < this.flakes.size(); ++i) {
            (p = (Particle)this.flakes.elementAt(i)).step();
            // Speed rises after each step, acting as gravity that turns the upward start into a
            // fall.
            ++p.vy;
         }

         if(this.timer >= this.duration) {
            this.finished = true;
         }
         break;
      case 1:
         if(this.delay > 0) {
            --this.delay;
            return;
         }

         ++this.timer;
         ++this.ticks;

         for(int i = 0; i < this.sparks.size(); ++i) {
            // Only particles whose phase is even gain falling speed on this tick.
            if((p = (Particle)this.sparks.elementAt(i)).phase % 2 == 0) {
               ++p.vy;
            }

            p.step();
         }

         if(this.timer >= this.duration) {
            this.finished = true;
            return;
         }
      default:
      }
   }

   private void initParticles() {
      this.duration = Draw.randomRange(12, 18);
      // The two shared sheets load once, keyed on flakeImage. clears sets both to null, so the
      // next type 1 effect loads them again.
      if(flakeImage == null) {
         try {
            sparkImage = Image.createImage("/f/1.png");
            flakeImage = Image.createImage("/f/0.png");
         } catch (Exception e) {
            ;
         }
      }

      int count = Draw.randomRange(8, 12);

      for(int i = 0; i < count; ++i) {
         Particle p;
         (p = new Particle()).x = this.originX + Draw.randomSpread(3);
         p.y = this.originY + Draw.randomSpread(5);
         p.frame = Draw.random(4);
         p.kind = (byte)Draw.random(3);
         p.vy = Draw.randomBetween(1, 4) - 5;
         p.vx = Draw.random(6);
         if(i % 2 == 0) {
            p.vx = -p.vx;
         }

         this.sparks.addElement(p);
      }

   }

   public static void cinitclone() {}

   public static void clears() {
      sparkImage = null;
      flakeImage = null;
   }

   static {
      Static.regClass(20);
      cinitclone();
   }
}
