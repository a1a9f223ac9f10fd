/*
 * Plays frame animations for a sprite whose encoded data must already be in the shared dataTable,
 * keyed by the sprite id's decimal string. Each constructor looks up that entry and parses it once
 * into source regions, frames and a sequence of frame indices. Each frame is split into body parts
 * (layer 0) and overlay parts. The draw methods crop each part's region from the sprite's image in
 * ImageCache and draw it at an offset. advance and tick step through the sequence and set
 * finished. endTime picks the end rule: -1 loops with an optional delay, 0 plays once, and any
 * other value loops until that clock time.
 */
package app2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Animation {
   /**
    * One FrameSet per frame index, in the order loadData reads them. It stays empty when no data
    * entry exists, and then every draw method draws nothing.
    */
   public Vector frames;
   /**
    * Source rectangles in the sprite image, indexed by each FrameEntry's regionIndex.
    */
   private FrameRegion[] regions;
   /**
    * loadData replaces slots 0, 1 and 3 with length-prefixed byte arrays. Slot 2 keeps its
    * one-byte placeholder.
    */
   private byte[][] buffers;
   /**
    * Frame indices in play order. It is null until loadData reaches it, and advance returns early
    * while it is null.
    */
   private byte[] sequence;
   /**
    * Index into frames used by the draw methods that take no frame argument. It starts at 0 before
    * any step.
    */
   private byte currentFrame;
   /**
    * Position in sequence. advance reads it before incrementing, while tick increments before
    * reading.
    */
   private int sequencePos;
   /**
    * advance sets this whenever the sequence wraps, whatever the mode. tick sets it on wrap in
    * modes 0 and 1 and once endTime has passed in mode 2, but never in mode 3.
    */
   public boolean finished;
   /**
    * Screen position used by the layer draw methods and as the spawn point for triggers.
    * Constructors truncate it to short.
    */
   private short offsetX;
   private short offsetY;
   /**
    * Seconds to wait between loops in mode 3. A value of 0 restarts at once.
    */
   private byte delay;
   public int spriteId;
   public long lifetime;
   public boolean enabled;
   /**
    * 0 and 1 play once, 2 loops until endTime, and 3 loops without end. See tick.
    */
   private byte mode;
   /**
    * Encoded data per sprite, keyed by String.valueOf(spriteId), with the bytes in
    * FrameEntry.data. It must be filled before any constructor runs, and it is null after
    * clears().
    */
   public static Hashtable dataTable = null;
   public byte layer;
   /**
    * Number of advance calls to swallow before playing. While it is positive, drawOverlayLayer and
    * drawBodyLayer draw nothing.
    */
   private int pauseFrames;
   /**
    * Time of the last mode-3 restart. Because it starts at 0, the first delayed restart happens
    * without waiting.
    */
   private long lastTick;
   public long endTime;
   /**
    * Sequence positions at which advance spawns an effect (triggerFrame with triggerType) or
    * shakes the camera (shakeFrame); -1 turns them off. Only the pauseFrames constructor sets -1,
    * so under the other constructors all three stay 0 until setTrigger is called.
    */
   private int triggerFrame;
   private int triggerType;
   private int shakeFrame;

   static {
      Static.regClass(48);
      cinitclone();
   }

   /**
    * Replaces dataTable with a new empty table, discarding any loaded entries. It also restores
    * the table after clears().
    */
   public static void cinitclone() {
      dataTable = new Hashtable();
   }

   /**
    * ignoredFlag, ignoredOption and ignoredValue are never read. spriteId is stored as a short,
    * but the lookup key uses the full int, so 70000 is stored as 4464 yet looked up as "70000".
    */
   public Animation(int spriteId, long endTime, boolean ignoredFlag, boolean enabled, boolean ignoredOption, int ignoredValue, byte layer) {
      this.frames = new Vector();
      // One-byte placeholders keep every slot non-null even if loadData never runs or stops early.
      this.buffers = new byte[][]{new byte[1], new byte[1], new byte[1], new byte[1]};
      this.spriteId = 0;
      this.mode = 0;
      this.endTime = endTime;
      this.spriteId = (short)spriteId;
      this.layer = layer;
      // endTime -1 selects looping mode 3, 0 selects play-once mode 1, and any other value is a
      // clock deadline for mode 2.
      if (endTime == -1L) {
         this.mode = 3;
      } else if (endTime == 0L) {
         this.mode = 1;
      } else {
         this.mode = 2;
      }

      this.enabled = enabled;
      FrameEntry entry;
      // A missing entry leaves frames empty and sequence null, so the instance draws nothing.
      if ((entry = (FrameEntry)dataTable.get((new StringBuffer(String.valueOf(spriteId))).toString())) != null) {
         this.loadData(entry.data);
      }

   }

   /**
    * Leaves mode at 0, which plays once. pauseFrames delays playback by that many advance calls.
    */
   public Animation(int spriteId, int x, int y, int pauseFrames) {
      this.frames = new Vector();
      this.buffers = new byte[][]{new byte[1], new byte[1], new byte[1], new byte[1]};
      this.spriteId = 0;
      this.mode = 0;
      this.offsetX = (short)x;
      this.offsetY = (short)y;
      this.pauseFrames = pauseFrames;
      this.spriteId = spriteId;
      FrameEntry entry = (FrameEntry)dataTable.get((new StringBuffer(String.valueOf(spriteId))).toString());
      this.shakeFrame = -1;
      this.triggerFrame = -1;
      this.triggerType = -1;
      if (entry != null) {
         this.loadData(entry.data);
      }

   }

   public Animation(int spriteId, int x, int y, long endTime) {
      this.frames = new Vector();
      this.buffers = new byte[][]{new byte[1], new byte[1], new byte[1], new byte[1]};
      this.spriteId = 0;
      this.mode = 0;
      this.offsetX = (short)x;
      this.offsetY = (short)y;
      this.endTime = endTime;
      this.spriteId = (short)spriteId;
      // Same mode rule as the first constructor.
      if (endTime == -1L) {
         this.mode = 3;
      } else if (endTime == 0L) {
         this.mode = 1;
      } else {
         this.mode = 2;
      }

      FrameEntry entry;
      if ((entry = (FrameEntry)dataTable.get((new StringBuffer(String.valueOf(spriteId))).toString())) != null) {
         this.loadData(entry.data);
      } else {
         // Prints the sprite id when no data entry exists. The instance stays empty.
         System.out.println((new StringBuffer("khong co data ")).append(spriteId).toString());
      }

   }

   public final void setDelay(byte delay) {
      this.delay = delay;
   }

   /**
    * Mode stays 0, the offsets stay 0, and the trigger fields keep their default of 0.
    */
   public Animation(int spriteId) {
      this.frames = new Vector();
      this.buffers = new byte[][]{new byte[1], new byte[1], new byte[1], new byte[1]};
      this.spriteId = 0;
      this.mode = 0;
      this.spriteId = spriteId;
      FrameEntry entry;
      if ((entry = (FrameEntry)dataTable.get((new StringBuffer(String.valueOf(spriteId))).toString())) != null) {
         this.loadData(entry.data);
      }

   }

   /**
    * Parses the block in this order. First a region count, then five unsigned bytes per region.
    * Next a short frame count, and per frame a part count with two shorts, a byte, a flip byte and
    * a layer byte per part. Then an unsigned-byte sequence length with one short per entry, one
    * skipped byte, and three length-prefixed byte arrays for buffers 0, 1 and 3. Any exception is
    * printed, and the fields parsed so far are kept.
    */
   private void loadData(byte[] data) {
      try {
         DataInputStream stream = new DataInputStream(new ByteArrayInputStream(data));
         // The count is read signed, so a value above 127 is negative and the array allocation
         // throws, ending the parse.
         byte regionCount = stream.readByte();
         this.regions = new FrameRegion[regionCount];

         for(int index = 0; index < regionCount; ++index) {
            this.regions[index] = new FrameRegion(stream.readUnsignedByte(), stream.readUnsignedByte(), stream.readUnsignedByte(), stream.readUnsignedByte(), stream.readUnsignedByte());
         }

         short frameCount = stream.readShort();

         for(int index = 0; index < frameCount; ++index) {
            // A negative part count skips the loop and yields an empty frame.
            byte partCount = stream.readByte();
            Vector bodyParts = new Vector();
            Vector overlayParts = new Vector();

            for(int part = 0; part < partCount; ++part) {
               FrameEntry entry = new FrameEntry(stream.readShort(), stream.readShort(), stream.readByte());
               entry.flip = stream.readByte();
               entry.layer = stream.readByte();
               // Layer 0 parts are body parts. Any other layer value goes to the overlay list.
               if (entry.layer == 0) {
                  bodyParts.addElement(entry);
               } else {
                  overlayParts.addElement(entry);
               }
            }

            this.frames.addElement(new FrameSet(bodyParts, overlayParts));
         }

         short sequenceLength = (short)stream.readUnsignedByte();
         this.sequence = new byte[sequenceLength];

         for(int index = 0; index < sequenceLength; ++index) {
            // Only the low 8 bits of each short are kept, so 300 becomes 44.
            this.sequence[index] = (byte)stream.readShort();
         }

         // this byte is read but not used
         stream.readByte();
         byte firstLength = stream.readByte();
         this.buffers[0] = new byte[firstLength];

         for(int index = 0; index < firstLength; ++index) {
            this.buffers[0][index] = stream.readByte();
         }

         byte secondLength = stream.readByte();
         this.buffers[1] = new byte[secondLength];

         for(int index = 0; index < secondLength; ++index) {
            this.buffers[1][index] = stream.readByte();
         }

         byte fourthLength = stream.readByte();
         this.buffers[3] = new byte[fourthLength];

         for(int index = 0; index < fourthLength; ++index) {
            this.buffers[3][index] = stream.readByte();
         }
      } catch (Exception exception) {
         exception.printStackTrace();
      }
   }

   /**
    * Draws the body parts of frame frameIndex at (x, y), mirrored for directions 2 and 6. Only the
    * upper bound of frameIndex is checked, and the lookup sits outside the try, so a negative
    * index throws to the caller.
    */
   public final void drawFrameFlipped(Graphics graphics, int x, int y, int frameIndex, int direction) {
      if (frameIndex < this.frames.size()) {
         FrameSet frameSet = (FrameSet)this.frames.elementAt(frameIndex);

         try {
            Vector parts = frameSet.bodyParts;

            for(int index = 0; index < parts.size(); ++index) {
               FrameEntry entry = (FrameEntry)parts.elementAt(index);
               // An out-of-range regionIndex throws, and the catch then drops the rest of the
               // frame's parts.
               FrameRegion region = this.regions[entry.regionIndex];
               ImageHolder holder;
               // Parts are skipped while the sprite image is not in the cache.
               if ((holder = ImageCache.get((short)this.spriteId)) != null && holder.image != null) {
                  int partX = entry.x;
                  int regionWidth = region.width;
                  int regionHeight = region.height;
                  short regionX = region.x;
                  short regionY = region.y;
                  int imageWidth = holder.image.getWidth();
                  int imageHeight = holder.image.getHeight();
                  // Clamps the source rectangle to the image: an origin past the edge resets to 0,
                  // and the size shrinks to fit. With a 100-pixel-wide image, x 80 and width 40
                  // become width 20, while x 120 becomes x 0 with width 40.
                  if (regionX > imageWidth) {
                     regionX = 0;
                  }

                  if (regionY > imageHeight) {
                     regionY = 0;
                  }

                  if (regionX + regionWidth > imageWidth) {
                     regionWidth = imageWidth - regionX;
                  }

                  if (regionY + regionHeight > imageHeight) {
                     regionHeight = imageHeight - regionY;
                  }

                  // In MIDP drawRegion, transform 2 mirrors horizontally and 0 leaves the region
                  // as is. A flip value of 1 selects the mirror.
                  int transform = entry.flip == 1 ? 2 : 0;
                  // directions 2 and 6 mirror the whole frame horizontally
                  if (direction == 2 || direction == 6) {
                     if (transform == 2) {
                        transform = 0;
                     } else {
                        transform = 2;
                     }

                     // Reflects the part's position about x, so a part spanning 10 to 30 moves to
                     // -30 to -10. The transform toggle mirrors its pixels to match.
                     partX = -(partX + regionWidth);
                  }

                  // Anchor 0 places the region's top-left corner at the computed point.
                  graphics.drawRegion(holder.image, regionX, regionY, regionWidth, regionHeight, transform, x + partX, y + entry.y, 0);
               }
            }
         } catch (Exception exception) {
            exception.printStackTrace();
         }
      }

   }

   /**
    * Draws the current frame's overlay parts at offsetX/offsetY, and nothing while pauseFrames is
    * still counting down. Clamping and per-part flip match drawFrameFlipped, without the direction
    * mirror.
    */
   public final void drawOverlayLayer(Graphics graphics) {
      if (this.pauseFrames > 0) {
         return;
      }

      if (this.currentFrame < this.frames.size()) {
         FrameSet frameSet = (FrameSet)this.frames.elementAt(this.currentFrame);

         try {
            Vector parts = frameSet.overlayParts;

            for(int index = 0; index < parts.size(); ++index) {
               FrameEntry entry = (FrameEntry)parts.elementAt(index);
               FrameRegion region = this.regions[entry.regionIndex];
               ImageHolder holder;
               if ((holder = ImageCache.get((short)this.spriteId)) != null && holder.image != null) {
                  int partX = entry.x;
                  int regionWidth = region.width;
                  int regionHeight = region.height;
                  short regionX = region.x;
                  short regionY = region.y;
                  int imageWidth = holder.image.getWidth();
                  int imageHeight = holder.image.getHeight();
                  if (regionX > imageWidth) {
                     regionX = 0;
                  }

                  if (regionY > imageHeight) {
                     regionY = 0;
                  }

                  if (regionX + regionWidth > imageWidth) {
                     regionWidth = imageWidth - regionX;
                  }

                  if (regionY + regionHeight > imageHeight) {
                     regionHeight = imageHeight - regionY;
                  }

                  int transform = entry.flip == 1 ? 2 : 0;
                  graphics.drawRegion(holder.image, regionX, regionY, regionWidth, regionHeight, transform, this.offsetX + partX, this.offsetY + entry.y, 0);
               }
            }
         } catch (Exception exception) {
            exception.printStackTrace();
         }
      }
   }

   /**
    * Body-part counterpart of drawOverlayLayer, with the same pauseFrames gate.
    */
   public final void drawBodyLayer(Graphics graphics) {
      if (this.pauseFrames > 0) {
         return;
      }

      if (this.currentFrame < this.frames.size()) {
         FrameSet frameSet = (FrameSet)this.frames.elementAt(this.currentFrame);

         try {
            Vector parts = frameSet.bodyParts;

            for(int index = 0; index < parts.size(); ++index) {
               FrameEntry entry = (FrameEntry)parts.elementAt(index);
               FrameRegion region = this.regions[entry.regionIndex];
               ImageHolder holder;
               if ((holder = ImageCache.get((short)this.spriteId)) != null && holder.image != null) {
                  int partX = entry.x;
                  int regionWidth = region.width;
                  int regionHeight = region.height;
                  short regionX = region.x;
                  short regionY = region.y;
                  int imageWidth = holder.image.getWidth();
                  int imageHeight = holder.image.getHeight();
                  if (regionX > imageWidth) {
                     regionX = 0;
                  }

                  if (regionY > imageHeight) {
                     regionY = 0;
                  }

                  if (regionX + regionWidth > imageWidth) {
                     regionWidth = imageWidth - regionX;
                  }

                  if (regionY + regionHeight > imageHeight) {
                     regionHeight = imageHeight - regionY;
                  }

                  int transform = entry.flip == 1 ? 2 : 0;
                  graphics.drawRegion(holder.image, regionX, regionY, regionWidth, regionHeight, transform, this.offsetX + partX, this.offsetY + entry.y, 0);
               }
            }
         } catch (Exception exception) {
            exception.printStackTrace();
         }
      }
   }

   /**
    * Draws the current frame's body parts at offsetX/offsetY like drawBodyLayer, but ignores
    * pauseFrames. During a pause it therefore draws the frame at currentFrame's initial value.
    */
   public final void drawBaseLayer(Graphics graphics) {
      if (this.currentFrame < this.frames.size()) {
         FrameSet frameSet = (FrameSet)this.frames.elementAt(this.currentFrame);

         try {
            Vector parts = frameSet.bodyParts;

            for(int index = 0; index < parts.size(); ++index) {
               FrameEntry entry = (FrameEntry)parts.elementAt(index);
               FrameRegion region = this.regions[entry.regionIndex];
               ImageHolder holder;
               if ((holder = ImageCache.get((short)this.spriteId)) != null && holder.image != null) {
                  int partX = entry.x;
                  int regionWidth = region.width;
                  int regionHeight = region.height;
                  short regionX = region.x;
                  short regionY = region.y;
                  int imageWidth = holder.image.getWidth();
                  int imageHeight = holder.image.getHeight();
                  if (regionX > imageWidth) {
                     regionX = 0;
                  }

                  if (regionY > imageHeight) {
                     regionY = 0;
                  }

                  if (regionX + regionWidth > imageWidth) {
                     regionWidth = imageWidth - regionX;
                  }

                  if (regionY + regionHeight > imageHeight) {
                     regionHeight = imageHeight - regionY;
                  }

                  int transform = entry.flip == 1 ? 2 : 0;
                  graphics.drawRegion(holder.image, regionX, regionY, regionWidth, regionHeight, transform, this.offsetX + partX, this.offsetY + entry.y, 0);
               }
            }
         } catch (Exception exception) {
            exception.printStackTrace();
         }
      }

   }

   /**
    * Overlay counterpart of drawBaseLayer: it draws at offsetX/offsetY with no pauseFrames check.
    */
   public final void drawTopLayer(Graphics graphics) {
      if (this.currentFrame < this.frames.size()) {
         FrameSet frameSet = (FrameSet)this.frames.elementAt(this.currentFrame);

         try {
            Vector parts = frameSet.overlayParts;

            for(int index = 0; index < parts.size(); ++index) {
               FrameEntry entry = (FrameEntry)parts.elementAt(index);
               FrameRegion region = this.regions[entry.regionIndex];
               ImageHolder holder;
               if ((holder = ImageCache.get((short)this.spriteId)) != null && holder.image != null) {
                  int partX = entry.x;
                  int regionWidth = region.width;
                  int regionHeight = region.height;
                  short regionX = region.x;
                  short regionY = region.y;
                  int imageWidth = holder.image.getWidth();
                  int imageHeight = holder.image.getHeight();
                  if (regionX > imageWidth) {
                     regionX = 0;
                  }

                  if (regionY > imageHeight) {
                     regionY = 0;
                  }

                  if (regionX + regionWidth > imageWidth) {
                     regionWidth = imageWidth - regionX;
                  }

                  if (regionY + regionHeight > imageHeight) {
                     regionHeight = imageHeight - regionY;
                  }

                  int transform = entry.flip == 1 ? 2 : 0;
                  graphics.drawRegion(holder.image, regionX, regionY, regionWidth, regionHeight, transform, this.offsetX + partX, this.offsetY + entry.y, 0);
               }
            }
         } catch (Exception exception) {
            exception.printStackTrace();
         }
      }

   }

   /**
    * Overlay counterpart of drawFrameFlipped, with the same mirroring for directions 2 and 6.
    */
   public final void drawOverlayFlipped(Graphics graphics, int x, int y, int frameIndex, int direction) {
      if (frameIndex < this.frames.size()) {
         FrameSet frameSet = (FrameSet)this.frames.elementAt(frameIndex);

         try {
            Vector parts = frameSet.overlayParts;

            for(int index = 0; index < parts.size(); ++index) {
               FrameEntry entry = (FrameEntry)parts.elementAt(index);
               FrameRegion region = this.regions[entry.regionIndex];
               ImageHolder holder;
               if ((holder = ImageCache.get((short)this.spriteId)) != null && holder.image != null) {
                  int partX = entry.x;
                  int regionWidth = region.width;
                  int regionHeight = region.height;
                  short regionX = region.x;
                  short regionY = region.y;
                  int imageWidth = holder.image.getWidth();
                  int imageHeight = holder.image.getHeight();
                  if (regionX > imageWidth) {
                     regionX = 0;
                  }

                  if (regionY > imageHeight) {
                     regionY = 0;
                  }

                  if (regionX + regionWidth > imageWidth) {
                     regionWidth = imageWidth - regionX;
                  }

                  if (regionY + regionHeight > imageHeight) {
                     regionHeight = imageHeight - regionY;
                  }

                  int transform = entry.flip == 1 ? 2 : 0;
                  // directions 2 and 6 mirror the whole frame horizontally
                  if (direction == 2 || direction == 6) {
                     if (transform == 2) {
                        transform = 0;
                     } else {
                        transform = 2;
                     }

                     partX = -(partX + regionWidth);
                  }

                  graphics.drawRegion(holder.image, regionX, regionY, regionWidth, regionHeight, transform, x + partX, y + entry.y, 0);
               }
            }
         } catch (Exception exception) {
            exception.printStackTrace();
         }
      }

   }

   /**
    * Draws the current frame's body parts at (x, y) instead of the stored offset. It applies
    * per-part flip but no direction mirroring and no pauseFrames check.
    */
   public final void drawBodyAt(Graphics graphics, int x, int y) {
      if (this.currentFrame < this.frames.size()) {
         FrameSet frameSet = (FrameSet)this.frames.elementAt(this.currentFrame);

         try {
            Vector parts = frameSet.bodyParts;

            for(int index = 0; index < parts.size(); ++index) {
               FrameEntry entry = (FrameEntry)parts.elementAt(index);
               FrameRegion region = this.regions[entry.regionIndex];
               ImageHolder holder;
               if ((holder = ImageCache.get((short)this.spriteId)) != null && holder.image != null) {
                  int partX = entry.x;
                  int regionWidth = region.width;
                  int regionHeight = region.height;
                  short regionX = region.x;
                  short regionY = region.y;
                  int imageWidth = holder.image.getWidth();
                  int imageHeight = holder.image.getHeight();
                  if (regionX > imageWidth) {
                     regionX = 0;
                  }

                  if (regionY > imageHeight) {
                     regionY = 0;
                  }

                  if (regionX + regionWidth > imageWidth) {
                     regionWidth = imageWidth - regionX;
                  }

                  if (regionY + regionHeight > imageHeight) {
                     regionHeight = imageHeight - regionY;
                  }

                  graphics.drawRegion(holder.image, regionX, regionY, regionWidth, regionHeight, entry.flip == 1 ? 2 : 0, x + partX, y + entry.y, 0);
               }
            }
         } catch (Exception exception) {
            exception.printStackTrace();
         }
      }

   }

   /**
    * Overlay counterpart of drawBodyAt.
    */
   public final void drawOverlayAt(Graphics graphics, int x, int y) {
      if (this.currentFrame < this.frames.size()) {
         FrameSet frameSet = (FrameSet)this.frames.elementAt(this.currentFrame);

         try {
            Vector parts = frameSet.overlayParts;

            for(int index = 0; index < parts.size(); ++index) {
               FrameEntry entry = (FrameEntry)parts.elementAt(index);
               FrameRegion region = this.regions[entry.regionIndex];
               ImageHolder holder;
               if ((holder = ImageCache.get((short)this.spriteId)) != null && holder.image != null) {
                  int partX = entry.x;
                  int regionWidth = region.width;
                  int regionHeight = region.height;
                  short regionX = region.x;
                  short regionY = region.y;
                  int imageWidth = holder.image.getWidth();
                  int imageHeight = holder.image.getHeight();
                  if (regionX > imageWidth) {
                     regionX = 0;
                  }

                  if (regionY > imageHeight) {
                     regionY = 0;
                  }

                  if (regionX + regionWidth > imageWidth) {
                     regionWidth = imageWidth - regionX;
                  }

                  if (regionY + regionHeight > imageHeight) {
                     regionHeight = imageHeight - regionY;
                  }

                  graphics.drawRegion(holder.image, regionX, regionY, regionWidth, regionHeight, entry.flip == 1 ? 2 : 0, x + partX, y + entry.y, 0);
               }
            }
         } catch (Exception exception) {
            exception.printStackTrace();
         }
      }

   }

   /**
    * Arms the actions in advance: triggerFrame and shakeFrame are sequence positions, and
    * triggerType picks the effect. Setting any of them to -1 turns that action off.
    */
   public final void setTrigger(int triggerFrame, int triggerType, int shakeFrame) {
      this.triggerFrame = triggerFrame;
      this.triggerType = triggerType;
      this.shakeFrame = shakeFrame;
   }

   /**
    * Steps one sequence position. Pending pauseFrames are used up first; after that each call
    * shows sequence[sequencePos], fires the shake and trigger for that position, and moves on.
    * Because it reads before incrementing, a sequence of 3 shows positions 0, 1 and 2, and the
    * third call sets finished and wraps to 0. It ignores mode and endTime.
    */
   public final void advance() {
      if (this.pauseFrames > 0) {
         --this.pauseFrames;
      } else if (this.sequence == null) {
         return;
      } else {
         // Guards against a position that tick in mode 3 has pushed past the end.
         if (this.sequencePos < this.sequence.length) {
            this.currentFrame = this.sequence[this.sequencePos];
         }

         if (this.shakeFrame != -1 && this.sequencePos == this.shakeFrame) {
            // Sets the shared camera's shakeTimer to 20. This fires each time the sequence reaches
            // shakeFrame, so a looping animation shakes once per loop.
            GameCanvas.camera.shakeTimer = 20;
         }

         // Type 0 spawns FloatingEffect kind 1 and type 1 spawns kind 0, each with a random column
         // from Draw.randomInt(8). Any other type goes to Spawner at the animation's offset.
         if (this.triggerFrame != -1 && this.triggerType != -1 && this.sequencePos == this.triggerFrame) {
            if (this.triggerType == 0) {
               FloatingEffect effect = new FloatingEffect(1, this.offsetX, this.offsetY);
               effect.column = Draw.randomInt(8);
               EffectList.items.addElement(effect);
            } else if (this.triggerType == 1) {
               FloatingEffect effect = new FloatingEffect(0, this.offsetX, this.offsetY);
               effect.column = Draw.randomInt(8);
               EffectList.items.addElement(effect);
            } else {
               Spawner.spawn(this.triggerType, this.offsetX, this.offsetY, 0);
            }
         }

         ++this.sequencePos;
         if (this.sequencePos >= this.sequence.length) {
            this.sequencePos = 0;
            this.finished = true;
         }

      }
   }

   /**
    * Steps the sequence according to mode. Modes 0, 1 and 3 increment before reading, so tick
    * never shows sequence[0] in them; mode 2 wraps to 0 first and does show it. Exceptions are
    * swallowed, including the one from a null sequence when no data was loaded, so tick then does
    * nothing.
    */
   public final void tick() {
      try {
         switch(this.mode) {
         // Play once: with a sequence of 3, two calls show positions 1 and 2. The third call wraps
         // to 0, sets finished and leaves the last frame on screen.
         case 0:
         case 1:
            ++this.sequencePos;
            if (this.sequencePos < this.sequence.length) {
               this.currentFrame = this.sequence[this.sequencePos];
            }

            if (this.sequencePos >= this.sequence.length) {
               this.sequencePos = 0;
               this.finished = true;
               return;
            }
            break;
         // Loops until the wall clock passes endTime; with a sequence of 3, positions run 1, 2, 0,
         // 1 and so on. finished is set after the frame update, on the first call past endTime.
         case 2:
            ++this.sequencePos;
            if (this.sequencePos > this.sequence.length - 1) {
               this.sequencePos = 0;
            }

            if (this.sequencePos < this.sequence.length) {
               this.currentFrame = this.sequence[this.sequencePos];
            }

            if (this.endTime - System.currentTimeMillis() < 0L) {
               this.finished = true;
               return;
            }
            break;
         // Endless loop. The position resets only once it exceeds the length, so the call that
         // reaches the length changes nothing and the last frame stays.
         case 3:
            ++this.sequencePos;
            if (this.sequencePos < this.sequence.length) {
               this.currentFrame = this.sequence[this.sequencePos];
            }

            if (this.sequencePos > this.sequence.length) {
               // With a delay, the reset waits until more than delay seconds have passed since
               // lastTick, for example over 2000 ms for delay 2. Meanwhile the position keeps
               // growing and the last frame stays.
               if (this.delay > 0) {
                  if (System.currentTimeMillis() - this.lastTick > (long)(this.delay * 1000)) {
                     this.sequencePos = 0;
                     this.lastTick = System.currentTimeMillis();
                     return;
                  }
               } else {
                  this.sequencePos = 0;
               }
            }
         }
      } catch (Exception exception) {
         ;
      }

   }

   /**
    * Drops the table. Constructors then throw NullPointerException until cinitclone creates a new
    * one.
    */
   public static void clears() {
      dataTable = null;
   }
}
