/*
 * Parses a sprite animation from a byte blob kept in the static registry under the id as a string,
 * then steps and draws it. The blob becomes source rectangles, frame groups split into back and
 * front cell lists, a play sequence of group indices, and index lists. Per-frame calls to tick or
 * advance move step through the sequence and set frameIndex, and the draw methods blit the current
 * group's cells, or those of a group passed in, from the image ImageLibrary holds for the id. tick
 * ends or loops according to mode, which the deadline-taking constructors choose; advance instead
 * counts down delay and can trigger effects at chosen steps.
 */
package game2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SpriteAnimation {

   /**
    * One FrameGroup per group record, in blob order; frameIndex or an explicit group index selects
    * which one is drawn.
    */
   public Vector groups;
   private FrameRect[] rects;
   /**
    * Four slots, each starting as a one-byte array; loadData replaces slots 0, 1 and 3, so slot 2
    * keeps its placeholder.
    */
   private byte[][] indices;
   /**
    * Group indices in play order; stays null when the registry has no blob for the id.
    */
   private byte[] sequence;
   private byte frameIndex;
   /**
    * Current position in sequence, shared by tick and advance.
    */
   private int step;
   /**
    * Set when a play-once pass wraps or the deadline passes; nothing in this class clears it
    * again.
    */
   public boolean finished;
   /**
    * Drawing origin for the methods without coordinates, and the spawn point for effects fired by
    * advance.
    */
   private short offsetX;
   private short offsetY;
   /**
    * Used only in mode 3: minimum seconds between restarts of the sequence; 0 restarts as soon as
    * it runs past the end.
    */
   private byte loopSeconds;
   public int id;
   public long timestamp;
   public boolean mirrored;
   /**
    * Chosen from the deadline: 1 play once, 2 loop until the deadline, 3 loop forever; the default
    * 0 behaves like 1 in tick.
    */
   private byte mode;
   /**
    * Maps the id as a string, such as "12" for id 12, to a FrameCell whose data field is the
    * animation blob.
    */
   public static Hashtable registry;
   public byte priority;
   /**
    * Number of advance calls to wait before stepping; the IfReady draw methods draw nothing until
    * it reaches 0.
    */
   private int delay;
   /**
    * Time of the last mode-3 restart when loopSeconds is positive; starting at 0 makes the first
    * restart happen at once.
    */
   private long lastTick;
   public long deadline;
   /**
    * Step numbers and effect type armed by setEvents; -1 disables each, which the delay
    * constructor sets.
    */
   private int actionFrame;
   private int actionType;
   private int alertFrame;

   /**
    * Builds an animation with a timing mode and priority; the id is stored truncated to short
    * while the registry lookup uses the full int, so id 70000 loads blob "70000" but stores 4464.
    */
   public SpriteAnimation(int id, long deadline, boolean reservedFlag, boolean mirrored, boolean extraFlag, int extraValue, byte priority) {
      this.groups = new Vector();
      this.indices = new byte[][]{new byte[1], new byte[1], new byte[1], new byte[1]};
      this.id = 0;
      this.mode = 0;
      this.deadline = deadline;
      this.id = (short)id;
      this.priority = priority;
      // -1 loops forever, 0 plays once, any other value runs until the deadline
      if(deadline == -1L) {
         this.mode = 3;
      } else if(deadline == 0L) {
         this.mode = 1;
      } else {
         this.mode = 2;
      }

      this.mirrored = mirrored;
      FrameCell cell;
      // Without a registry entry groups stay empty and sequence null, so draws do nothing and tick
      // throws internally and is caught.
      if((cell = (FrameCell)registry.get(id + "")) != null) {
         this.loadData(cell.data);
      }

   }

   /**
    * Positioned animation that starts after delay calls to advance; mode stays 0, and the stored
    * id is not truncated.
    */
   public SpriteAnimation(int id, int x, int y, int delay) {
      this.groups = new Vector();
      this.indices = new byte[][]{new byte[1], new byte[1], new byte[1], new byte[1]};
      this.id = 0;
      this.mode = 0;
      this.offsetX = (short)x;
      this.offsetY = (short)y;
      this.delay = delay;
      this.id = id;
      FrameCell cell = (FrameCell)registry.get(id + "");
      // All three event triggers start disabled until setEvents arms them.
      this.alertFrame = -1;
      this.actionFrame = -1;
      this.actionType = -1;
      if(cell != null) {
         this.loadData(cell.data);
      }

   }

   /**
    * Positioned animation with a timing mode taken from the deadline, as in the first constructor.
    */
   public SpriteAnimation(int id, int x, int y, long deadline) {
      this.groups = new Vector();
      this.indices = new byte[][]{new byte[1], new byte[1], new byte[1], new byte[1]};
      this.id = 0;
      this.mode = 0;
      this.offsetX = (short)x;
      this.offsetY = (short)y;
      this.deadline = deadline;
      this.id = (short)id;
      if(deadline == -1L) {
         this.mode = 3;
      } else if(deadline == 0L) {
         this.mode = 1;
      } else {
         this.mode = 2;
      }

      FrameCell cell;
      if((cell = (FrameCell)registry.get(id + "")) != null) {
         this.loadData(cell.data);
      } else {
         // Prints a diagnostic with the id when no blob is registered, leaving the animation
         // empty.
         System.out.println("khong co data " + id);
      }

   }

   public final void setLoopSeconds(byte loopSeconds) {
      this.loopSeconds = loopSeconds;
   }

   /**
    * Bare animation at offset 0,0 with mode 0 and no delay, so it plays once under tick.
    */
   public SpriteAnimation(int id) {
      this.groups = new Vector();
      this.indices = new byte[][]{new byte[1], new byte[1], new byte[1], new byte[1]};
      this.id = 0;
      this.mode = 0;
      this.id = id;
      FrameCell cell;
      if((cell = (FrameCell)registry.get(id + "")) != null) {
         this.loadData(cell.data);
      }

   }

   /**
    * Reads the blob big-endian: a byte rect count with five unsigned bytes per rect; a short group
    * count; per group a byte cell count, then per cell two shorts and a byte for the constructor
    * plus a flip byte and a layer byte; an unsigned byte sequence length with one short per entry;
    * one skipped byte; then three byte-counted index lists.
    */
   private void loadData(byte[] data) {
      try {
         DataInputStream in;
         // Counts are read as signed bytes, so a value of 128 or more is negative, array creation
         // throws, and the catch below ends parsing.
         byte count = (in = new DataInputStream(new ByteArrayInputStream(data))).readByte();
         this.rects = new FrameRect[count];

         int i;
         for(int r = 0; r < count; ++r) {
            // Each of the five rectangle values lies in 0..255 because they are read unsigned.
            this.rects[r] = new FrameRect(in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte());
         }

         short groupCount = in.readShort();

         for(i = 0; i < groupCount; ++i) {
            count = in.readByte();
            Vector back = new Vector();
            Vector front = new Vector();

            FrameCell cell;
            for(int c = 0; c < count; ++c) {
               (cell = new FrameCell(in.readShort(), in.readShort(), in.readByte())).flip = in.readByte();
               cell.layer = in.readByte();
               // Layer 0 goes to the back list and any other value to the front list, keeping blob
               // order within each list.
               if(cell.layer == 0) {
                  back.addElement(cell);
               } else {
                  front.addElement(cell);
               }
            }

            FrameGroup group = new FrameGroup(back, front);
            this.groups.addElement(group);
         }

         // Read unsigned, so a sequence holds 0 to 255 entries.
         short sequenceLength = (short)in.readUnsignedByte();
         this.sequence = new byte[sequenceLength];

         for(i = 0; i < sequenceLength; ++i) {
            // Each entry is a short narrowed to byte, so 300 would become 44; group indices are
            // expected below 128.
            this.sequence[i] = (byte)in.readShort();
         }

         // This byte is read only to keep the stream aligned with the index lists that follow.
         in.readByte();
         count = in.readByte();
         this.indices[0] = new byte[count];

         for(i = 0; i < count; ++i) {
            this.indices[0][i] = in.readByte();
         }

         count = in.readByte();
         this.indices[1] = new byte[count];

         for(i = 0; i < count; ++i) {
            this.indices[1][i] = in.readByte();
         }

         count = in.readByte();
         // The third list fills slot 3; slot 2 is never read from the blob.
         this.indices[3] = new byte[count];

         for(i = 0; i < count; ++i) {
            this.indices[3][i] = in.readByte();
         }

      } catch (Exception e) {
         // Fields parsed before the error keep their values, so a truncated blob can leave rects
         // and part of groups filled with sequence still null.
         e.printStackTrace();
      }
   }

   /**
    * Draws the back cells of the given group at x,y; for direction 2 or 6 it mirrors horizontally
    * around x, so a cell at 5 with width 10 moves to -15 and covers -15..-5 instead of 5..15.
    */
   public final void drawBackLayerFlipped(Graphics graphics, int x, int y, int groupIndex, int direction) {
      if(groupIndex < this.groups.size()) {
         FrameGroup group = (FrameGroup)this.groups.elementAt(groupIndex);

         try {
            Vector cells = group.back;

            for(int i = 0; i < cells.size(); ++i) {
               FrameCell cell = (FrameCell)cells.elementAt(i);
               FrameRect rect = this.rects[cell.rectIndex];
               ImageHolder holder;
               // The image is looked up per cell by the id narrowed to short; a missing holder or
               // image skips the cell.
               if((holder = ImageLibrary.get((short)this.id)) != null && holder.image != null) {
                  int cellX = cell.x;
                  int srcWidth = rect.width;
                  int srcHeight = rect.height;
                  short srcX = rect.x;
                  short srcY = rect.y;
                  int imageWidth = holder.image.getWidth();
                  int imageHeight = holder.image.getHeight();
                  // A source origin past the image edge restarts at 0, then width and height are
                  // trimmed to the image: image width 64, srcX 60 and width 10 give width 4.
                  if(srcX > imageWidth) {
                     srcX = 0;
                  }

                  if(srcY > imageHeight) {
                     srcY = 0;
                  }

                  if(srcX + srcWidth > imageWidth) {
                     srcWidth = imageWidth - srcX;
                  }

                  if(srcY + srcHeight > imageHeight) {
                     srcHeight = imageHeight - srcY;
                  }

                  // Flip 1 selects transform 2, the MIDP horizontal mirror; mirroring the whole
                  // sprite toggles it so already-flipped cells end up unflipped.
                  int transform = cell.flip == 1?2:0;
                  if(direction == 2 || direction == 6) {
                     cellX = -(cellX + srcWidth);
                     if(transform == 2) {
                        transform = 0;
                     } else {
                        transform = 2;
                     }
                  }

                  // Anchor 0 is taken by MIDP as top-left, so cell offsets place the region's
                  // top-left corner.
                  graphics.drawRegion(holder.image, srcX, srcY, srcWidth, srcHeight, transform, x + cellX, y + cell.y, 0);
               }
            }
         } catch (Exception e) {
            // Any exception, such as a rect index outside rects, ends this group's loop, so the
            // remaining cells of the group are not drawn.
            e.printStackTrace();
         }
      }

   }

   /**
    * Draws the current group's front cells at offsetX,offsetY, but only after advance has counted
    * delay down to 0.
    */
   public final void drawFrontLayerIfReady(Graphics graphics) {
      if(this.delay <= 0) {
         if(this.frameIndex < this.groups.size()) {
            FrameGroup group = (FrameGroup)this.groups.elementAt(this.frameIndex);

            try {
               Vector cells = group.front;

               for(int i = 0; i < cells.size(); ++i) {
                  FrameCell cell = (FrameCell)cells.elementAt(i);
                  FrameRect rect = this.rects[cell.rectIndex];
                  ImageHolder holder;
                  if((holder = ImageLibrary.get((short)this.id)) != null && holder.image != null) {
                     short cellX = cell.x;
                     int srcWidth = rect.width;
                     int srcHeight = rect.height;
                     short srcX = rect.x;
                     short srcY = rect.y;
                     int imageWidth = holder.image.getWidth();
                     int imageHeight = holder.image.getHeight();
                     if(srcX > imageWidth) {
                        srcX = 0;
                     }

                     if(srcY > imageHeight) {
                        srcY = 0;
                     }

                     if(srcX + srcWidth > imageWidth) {
                        srcWidth = imageWidth - srcX;
                     }

                     if(srcY + srcHeight > imageHeight) {
                        srcHeight = imageHeight - srcY;
                     }

                     graphics.drawRegion(holder.image, srcX, srcY, srcWidth, srcHeight, cell.flip == 1?2:0, this.offsetX + cellX, this.offsetY + cell.y, 0);
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

         }
      }
   }

   /**
    * Back-layer counterpart of drawFrontLayerIfReady, gated on delay the same way.
    */
   public final void drawBackLayerIfReady(Graphics graphics) {
      if(this.delay <= 0) {
         if(this.frameIndex < this.groups.size()) {
            FrameGroup group = (FrameGroup)this.groups.elementAt(this.frameIndex);

            try {
               Vector cells = group.back;

               for(int i = 0; i < cells.size(); ++i) {
                  FrameCell cell = (FrameCell)cells.elementAt(i);
                  FrameRect rect = this.rects[cell.rectIndex];
                  ImageHolder holder;
                  if((holder = ImageLibrary.get((short)this.id)) != null && holder.image != null) {
                     short cellX = cell.x;
                     int srcWidth = rect.width;
                     int srcHeight = rect.height;
                     short srcX = rect.x;
                     short srcY = rect.y;
                     int imageWidth = holder.image.getWidth();
                     int imageHeight = holder.image.getHeight();
                     if(srcX > imageWidth) {
                        srcX = 0;
                     }

                     if(srcY > imageHeight) {
                        srcY = 0;
                     }

                     if(srcX + srcWidth > imageWidth) {
                        srcWidth = imageWidth - srcX;
                     }

                     if(srcY + srcHeight > imageHeight) {
                        srcHeight = imageHeight - srcY;
                     }

                     graphics.drawRegion(holder.image, srcX, srcY, srcWidth, srcHeight, cell.flip == 1?2:0, this.offsetX + cellX, this.offsetY + cell.y, 0);
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }

         }
      }
   }

   /**
    * Draws the current group's back cells at offsetX,offsetY regardless of delay.
    */
   public final void drawBackLayer(Graphics graphics) {
      if(this.frameIndex < this.groups.size()) {
         FrameGroup group = (FrameGroup)this.groups.elementAt(this.frameIndex);

         try {
            Vector cells = group.back;

            for(int i = 0; i < cells.size(); ++i) {
               FrameCell cell = (FrameCell)cells.elementAt(i);
               FrameRect rect = this.rects[cell.rectIndex];
               ImageHolder holder;
               if((holder = ImageLibrary.get((short)this.id)) != null && holder.image != null) {
                  short cellX = cell.x;
                  int srcWidth = rect.width;
                  int srcHeight = rect.height;
                  short srcX = rect.x;
                  short srcY = rect.y;
                  int imageWidth = holder.image.getWidth();
                  int imageHeight = holder.image.getHeight();
                  if(srcX > imageWidth) {
                     srcX = 0;
                  }

                  if(srcY > imageHeight) {
                     srcY = 0;
                  }

                  if(srcX + srcWidth > imageWidth) {
                     srcWidth = imageWidth - srcX;
                  }

                  if(srcY + srcHeight > imageHeight) {
                     srcHeight = imageHeight - srcY;
                  }

                  graphics.drawRegion(holder.image, srcX, srcY, srcWidth, srcHeight, cell.flip == 1?2:0, this.offsetX + cellX, this.offsetY + cell.y, 0);
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Draws the current group's front cells at offsetX,offsetY regardless of delay; callers draw
    * back, then other content, then front.
    */
   public final void drawFrontLayer(Graphics graphics) {
      if(this.frameIndex < this.groups.size()) {
         FrameGroup group = (FrameGroup)this.groups.elementAt(this.frameIndex);

         try {
            Vector cells = group.front;

            for(int i = 0; i < cells.size(); ++i) {
               FrameCell cell = (FrameCell)cells.elementAt(i);
               FrameRect rect = this.rects[cell.rectIndex];
               ImageHolder holder;
               if((holder = ImageLibrary.get((short)this.id)) != null && holder.image != null) {
                  short cellX = cell.x;
                  int srcWidth = rect.width;
                  int srcHeight = rect.height;
                  short srcX = rect.x;
                  short srcY = rect.y;
                  int imageWidth = holder.image.getWidth();
                  int imageHeight = holder.image.getHeight();
                  if(srcX > imageWidth) {
                     srcX = 0;
                  }

                  if(srcY > imageHeight) {
                     srcY = 0;
                  }

                  if(srcX + srcWidth > imageWidth) {
                     srcWidth = imageWidth - srcX;
                  }

                  if(srcY + srcHeight > imageHeight) {
                     srcHeight = imageHeight - srcY;
                  }

                  graphics.drawRegion(holder.image, srcX, srcY, srcWidth, srcHeight, cell.flip == 1?2:0, this.offsetX + cellX, this.offsetY + cell.y, 0);
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Front-layer counterpart of drawBackLayerFlipped, with the same mirroring for direction 2 or 6
    * around x.
    */
   public final void drawFrontLayerFlipped(Graphics graphics, int x, int y, int groupIndex, int direction) {
      if(groupIndex < this.groups.size()) {
         FrameGroup group = (FrameGroup)this.groups.elementAt(groupIndex);

         try {
            Vector cells = group.front;

            for(int i = 0; i < cells.size(); ++i) {
               FrameCell cell = (FrameCell)cells.elementAt(i);
               FrameRect rect = this.rects[cell.rectIndex];
               ImageHolder holder;
               if((holder = ImageLibrary.get((short)this.id)) != null && holder.image != null) {
                  int cellX = cell.x;
                  int srcWidth = rect.width;
                  int srcHeight = rect.height;
                  short srcX = rect.x;
                  short srcY = rect.y;
                  int imageWidth = holder.image.getWidth();
                  int imageHeight = holder.image.getHeight();
                  if(srcX > imageWidth) {
                     srcX = 0;
                  }

                  if(srcY > imageHeight) {
                     srcY = 0;
                  }

                  if(srcX + srcWidth > imageWidth) {
                     srcWidth = imageWidth - srcX;
                  }

                  if(srcY + srcHeight > imageHeight) {
                     srcHeight = imageHeight - srcY;
                  }

                  int transform = cell.flip == 1?2:0;
                  if(direction == 2 || direction == 6) {
                     cellX = -(cellX + srcWidth);
                     if(transform == 2) {
                        transform = 0;
                     } else {
                        transform = 2;
                     }
                  }

                  graphics.drawRegion(holder.image, srcX, srcY, srcWidth, srcHeight, transform, x + cellX, y + cell.y, 0);
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * Draws the current group's back cells around the given x,y instead of the stored offset.
    */
   public final void drawBackLayerAt(Graphics graphics, int x, int y) {
      if(this.frameIndex < this.groups.size()) {
         FrameGroup group = (FrameGroup)this.groups.elementAt(this.frameIndex);

         try {
            Vector cells = group.back;

            for(int i = 0; i < cells.size(); ++i) {
               FrameCell cell = (FrameCell)cells.elementAt(i);
               FrameRect rect = this.rects[cell.rectIndex];
               ImageHolder holder;
               if((holder = ImageLibrary.get((short)this.id)) != null && holder.image != null) {
                  short cellX = cell.x;
                  int srcWidth = rect.width;
                  int srcHeight = rect.height;
                  short srcX = rect.x;
                  short srcY = rect.y;
                  int imageWidth = holder.image.getWidth();
                  int imageHeight = holder.image.getHeight();
                  if(srcX > imageWidth) {
                     srcX = 0;
                  }

                  if(srcY > imageHeight) {
                     srcY = 0;
                  }

                  if(srcX + srcWidth > imageWidth) {
                     srcWidth = imageWidth - srcX;
                  }

                  if(srcY + srcHeight > imageHeight) {
                     srcHeight = imageHeight - srcY;
                  }

                  graphics.drawRegion(holder.image, srcX, srcY, srcWidth, srcHeight, cell.flip == 1?2:0, x + cellX, y + cell.y, 0);
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Draws the current group's front cells around the given x,y instead of the stored offset.
    */
   public final void drawFrontLayerAt(Graphics graphics, int x, int y) {
      if(this.frameIndex < this.groups.size()) {
         FrameGroup group = (FrameGroup)this.groups.elementAt(this.frameIndex);

         try {
            Vector cells = group.front;

            for(int i = 0; i < cells.size(); ++i) {
               FrameCell cell = (FrameCell)cells.elementAt(i);
               FrameRect rect = this.rects[cell.rectIndex];
               ImageHolder holder;
               if((holder = ImageLibrary.get((short)this.id)) != null && holder.image != null) {
                  short cellX = cell.x;
                  int srcWidth = rect.width;
                  int srcHeight = rect.height;
                  short srcX = rect.x;
                  short srcY = rect.y;
                  int imageWidth = holder.image.getWidth();
                  int imageHeight = holder.image.getHeight();
                  if(srcX > imageWidth) {
                     srcX = 0;
                  }

                  if(srcY > imageHeight) {
                     srcY = 0;
                  }

                  if(srcX + srcWidth > imageWidth) {
                     srcWidth = imageWidth - srcX;
                  }

                  if(srcY + srcHeight > imageHeight) {
                     srcHeight = imageHeight - srcY;
                  }

                  graphics.drawRegion(holder.image, srcX, srcY, srcWidth, srcHeight, cell.flip == 1?2:0, x + cellX, y + cell.y, 0);
               }
            }
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Arms advance: at step alertFrame it sets the game state's linetime to 20, and at step
    * actionFrame it spawns an effect of actionType at the offset; -1 disables either.
    */
   public final void setEvents(int actionFrame, int actionType, int alertFrame) {
      this.actionFrame = actionFrame;
      this.actionType = actionType;
      this.alertFrame = alertFrame;
   }

   /**
    * Consumes delay first, one call per tick; afterwards it shows sequence[step], fires any event
    * for that step, then moves on. With length 3, steps 0, 1, 2 are shown and the third call
    * resets step to 0 and sets finished, so later calls repeat the sequence.
    */
   public final void advance() {
      if(this.delay > 0) {
         --this.delay;
      } else if(this.sequence != null) {
         if(this.step < this.sequence.length) {
            this.frameIndex = this.sequence[this.step];
         }

         // The alert fires each time the step comes round, not only once.
         if(this.alertFrame != -1 && this.step == this.alertFrame) {
            GameCanvas.gameState.linetime = 20;
         }

         if(this.actionFrame != -1) {
            if(this.actionType != -1) {
               if(this.step == this.actionFrame) {
                  // Types 0 and 1 choose burst variants 1 and 0 respectively; every other type is
                  // handed to Sparks.spawn.
                  if(this.actionType == 0) {
                     BurstEffect effect = new BurstEffect(1, this.offsetX, this.offsetY);
                     effect.offset = DrawUtil.random(8);
                     Effects.list.addElement(effect);
                  } else if(this.actionType == 1) {
                     BurstEffect effect = new BurstEffect(0, this.offsetX, this.offsetY);
                     effect.offset = DrawUtil.random(8);
                     Effects.list.addElement(effect);
                  } else {
                     Sparks.spawn(this.actionType, this.offsetX, this.offsetY, 0);
                  }
               }
            }
         }

         ++this.step;
         if(this.step >= this.sequence.length) {
            this.step = 0;
            this.finished = true;
         }

      }
   }

   /**
    * Steps the sequence by mode; step is incremented before use, so the first call shows
    * sequence[1] while group 0 is shown before any call.
    */
   public final void tick() {
      try {
         switch(this.mode) {
         // Play once: with length 3, calls show entries 1 and 2, and the third call sets finished
         // while frameIndex keeps entry 2.
         case 0:
         case 1:
            ++this.step;
            if(this.step < this.sequence.length) {
               this.frameIndex = this.sequence[this.step];
            }

            if(this.step >= this.sequence.length) {
               this.step = 0;
               this.finished = true;
            }
            break;
         // Loops through the sequence and sets finished once the current time passes the deadline,
         // checked after the frame is chosen.
         case 2:
            ++this.step;
            if(this.step > this.sequence.length - 1) {
               this.step = 0;
            }

            if(this.step < this.sequence.length) {
               this.frameIndex = this.sequence[this.step];
            }

            if(this.deadline - System.currentTimeMillis() < 0L) {
               this.finished = true;
               return;
            }
            break;
         // Loops forever, but step must exceed the length before restarting, so with length 3 the
         // last entry stays shown for two calls. With loopSeconds positive, step keeps growing and
         // the last frame holds until more than loopSeconds times 1000 milliseconds pass since the
         // last restart.
         case 3:
            ++this.step;
            if(this.step < this.sequence.length) {
               this.frameIndex = this.sequence[this.step];
            }

            if(this.step > this.sequence.length) {
               if(this.loopSeconds > 0) {
                  if(System.currentTimeMillis() - this.lastTick > (long)(this.loopSeconds * 1000)) {
                     this.step = 0;
                     this.lastTick = System.currentTimeMillis();
                  }
               } else {
                  this.step = 0;
               }
            }
         }
      } catch (Exception e) {
      }

   }

   /**
    * Constructors read registry, so cinitclone must run again after this before any new animation
    * is built.
    */
   public static void clears() {
      SpriteAnimation.registry = null;
   }

   static {
      // Registers the class under 48 with Static and creates the registry when the class loads.
      Static.regClass(48);
      cinitclone();
   }

   public static void cinitclone() {
      SpriteAnimation.registry = new Hashtable();
   }

}
