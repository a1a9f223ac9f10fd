/*
 * Loads an animation from a byte blob in the shared cache, keyed by the decimal sprite id, and
 * draws it from the image in ImageBank under the same id. A frame is a FrameGroup with two element
 * lists: layer0 for the back and layer1 for the front. Each element cuts a FramePart region from
 * the image. There are two ways to step through the sequence: update honours a start hold and can
 * fire a stop trigger and an effect trigger, while advance follows loopType. Each draw method
 * clamps source regions to the image's size and swallows drawing errors.
 */
package game5;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The sprite id is used both as the cache key and as the ImageBank key. The blob must be in cache
 * before construction, or the sprite stays empty.
 */
public final class Sprite {
  /**
   * Each entry is a FrameGroup, and its position is the frame number that sequence entries refer
   * to.
   */
  public Vector frames;
  /**
   * Source rectangles within the image. Elements refer to them by partIndex.
   */
  private FramePart[] parts;
  /**
   * Four slots, each a one-byte placeholder until loadData fills slots 0, 1 and 3. Slot 2 is never
   * replaced.
   */
  private byte[][] partData;
  /**
   * Frame numbers in play order. It stays null when no blob was found.
   */
  private byte[] sequence;
  private byte currentFrame;
  /**
   * Position within sequence, unlike currentFrame, which is the frame number drawn.
   */
  private int frameIndex;
  public boolean finished;
  private short offsetX;
  private short offsetY;
  private byte delay;
  public int id;
  public long startTime;
  public boolean loaded;
  /**
   * 1 when endTime is 0, 2 for a positive end time, and 3 when endTime is -1. Constructors that
   * take no endTime leave it at 0. Both 0 and 1 make advance play once.
   */
  private byte loopType;
  /**
   * Shared across all sprites and keyed by the id in decimal string form, such as "12". Each value
   * is a FrameElement whose data field holds the blob.
   */
  public static Hashtable cache;
  public byte flip;
  private int hold;
  private long lastTick;
  public long endTime;
  private int eventFrame;
  private int eventType;
  /**
   * Together with eventFrame and eventType, -1 disables the trigger. setTriggers sets all three.
   */
  private int stopFrame;

  static {
    // Registers with Static under 48 and creates the cache before any constructor looks it up.
    Static.regClass(48);
    initCache();
  }

  public static void initCache() {
    cache = new Hashtable();
  }

  public Sprite(int spriteId, long endTime, boolean ignoredFlag, boolean loaded, boolean ignoredOption, int ignoredValue, byte flip) {
    this.frames = new Vector();
    this.partData = new byte[][] { new byte[1], new byte[1], new byte[1], new byte[1] };
    this.id = 0;
    this.loopType = 0;
    this.endTime = endTime;
    // The id is cut to a short, so 70000 would be stored as 4464.
    this.id = (short) spriteId;
    this.flip = flip;
    if (endTime != -1L) {
      if (endTime == 0L) {
        this.loopType = 1;
      } else {
        this.loopType = 2;
      }
    } else {
      this.loopType = 3;
    }

    this.loaded = loaded;
    FrameElement entry;
    // With no cached blob, frames stays empty and sequence stays null, so the draw methods do
    // nothing and advance throws inside its try and returns.
    if ((entry = (FrameElement) cache.get(new StringBuffer(String.valueOf(spriteId)).toString())) != null) {
      this.loadData(entry.data);
    }

  }

  /**
   * hold is a number of update() ticks before the sequence starts to play. drawFrontLayerIfReady
   * and drawBackLayerIfReady draw nothing while it is above zero.
   */
  public Sprite(int spriteId, int offsetX, int offsetY, int hold) {
    this.frames = new Vector();
    this.partData = new byte[][] { new byte[1], new byte[1], new byte[1], new byte[1] };
    this.id = 0;
    this.loopType = 0;
    this.offsetX = (short) offsetX;
    this.offsetY = (short) offsetY;
    this.hold = hold;
    this.id = spriteId;
    FrameElement entry;
    if ((entry = (FrameElement) cache.get(new StringBuffer(String.valueOf(spriteId)).toString())) != null) {
      // The triggers are reset on both branches, so update fires nothing until setTriggers is
      // called.
      this.stopFrame = -1;
      this.eventFrame = -1;
      this.eventType = -1;
      this.loadData(entry.data);
    } else {
      this.stopFrame = -1;
      this.eventFrame = -1;
      this.eventType = -1;
    }

  }

  public Sprite(int spriteId, int offsetX, int offsetY, long endTime) {
    this.frames = new Vector();
    this.partData = new byte[][] { new byte[1], new byte[1], new byte[1], new byte[1] };
    this.id = 0;
    this.loopType = 0;
    this.offsetX = (short) offsetX;
    this.offsetY = (short) offsetY;
    this.endTime = endTime;
    this.id = (short) spriteId;
    if (endTime != -1L) {
      if (endTime == 0L) {
        this.loopType = 1;
      } else {
        this.loopType = 2;
      }
    } else {
      this.loopType = 3;
    }

    FrameElement entry;
    if ((entry = (FrameElement) cache.get(new StringBuffer(String.valueOf(spriteId)).toString())) != null) {
      this.loadData(entry.data);
    } else {
      // A missing blob is only logged, and the sprite is left empty.
      System.out.println(new StringBuffer("khong co data ").append(spriteId).toString());
    }

  }

  public final void setDelay(byte delay) {
    this.delay = delay;
  }

  public Sprite(int spriteId) {
    this.frames = new Vector();
    this.partData = new byte[][] { new byte[1], new byte[1], new byte[1], new byte[1] };
    this.id = 0;
    this.loopType = 0;
    this.id = spriteId;
    FrameElement entry;
    if ((entry = (FrameElement) cache.get(new StringBuffer(String.valueOf(spriteId)).toString())) != null) {
      this.loadData(entry.data);
    }

  }

  /**
   * Reads the blob in this order: the part count, then 5 unsigned bytes per part, a short frame
   * count, and for each frame an element count and its elements. Then come the unsigned-byte
   * sequence length, the sequence entries, one skipped byte, and three length-prefixed arrays. Any
   * read error is printed, and whatever had already been read stays loaded.
   */
  private void loadData(byte[] data) {
    try {
      DataInputStream stream;
      // Counts are read as signed bytes, so a stored value above 127 becomes negative and that
      // loop reads nothing.
      int partCount = (stream = new DataInputStream(new ByteArrayInputStream(data))).readByte();
      this.parts = new FramePart[partCount];

      int i;
      for (i = 0; i < partCount; ++i) {
        this.parts[i] = new FramePart(stream.readUnsignedByte(), stream.readUnsignedByte(), stream.readUnsignedByte(), stream.readUnsignedByte(), stream.readUnsignedByte());
      }

      short frameCount = stream.readShort();

      int count;
      for (i = 0; i < frameCount; ++i) {
        count = stream.readByte();
        Vector backLayer = new Vector();
        Vector frontLayer = new Vector();

        for (int j = 0; j < count; ++j) {
          FrameElement element;
          (element = new FrameElement(stream.readShort(), stream.readShort(), stream.readByte())).flipped = stream.readByte();
          element.layer = stream.readByte();
          // Layer 0 goes to the back list. Every other value goes to the front list.
          if (element.layer == 0) {
            backLayer.addElement(element);
          } else {
            frontLayer.addElement(element);
          }
        }

        this.frames.addElement(new FrameGroup(backLayer, frontLayer));
      }

      short sequenceLength = (short) stream.readUnsignedByte();
      this.sequence = new byte[sequenceLength];

      for (i = 0; i < sequenceLength; ++i) {
        // Each sequence entry takes two bytes in the stream but keeps only the low byte.
        this.sequence[i] = (byte) stream.readShort();
      }

      // One byte is read and discarded between the sequence and the arrays.
      stream.readByte();
      count = stream.readByte();
      this.partData[0] = new byte[count];

      for (i = 0; i < count; ++i) {
        this.partData[0][i] = stream.readByte();
      }

      count = stream.readByte();
      this.partData[1] = new byte[count];

      for (i = 0; i < count; ++i) {
        this.partData[1][i] = stream.readByte();
      }

      // The third array fills slot 3, so slot 2 keeps its placeholder.
      count = stream.readByte();
      this.partData[3] = new byte[count];

      for (i = 0; i < count; ++i) {
        this.partData[3][i] = stream.readByte();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  /**
   * Draws a given frame at an explicit point and ignores currentFrame, the offsets and hold.
   * Out-of-range frame numbers draw nothing.
   */
  public final void drawBackLayerFlipped(Graphics g, int x, int y, int frame, int direction) {
    if (frame < this.frames.size()) {
      FrameGroup group = (FrameGroup) this.frames.elementAt(frame);

      try {
        Vector elements = group.layer0;

        for (int i = 0; i < elements.size(); ++i) {
          FrameElement element = (FrameElement) elements.elementAt(i);
          FramePart part = this.parts[element.partIndex];
          ImageHolder holder;
          // Elements draw only once ImageBank holds a non-null image for this id. Before that,
          // each call draws nothing.
          if ((holder = ImageBank.get((short) this.id)) != null && holder.image != null) {
            int dx = element.dx;
            int regionW = part.regionW;
            int regionH = part.regionH;
            short srcX = part.srcX;
            short srcY = part.srcY;
            int imageWidth = holder.image.getWidth();
            int imageHeight = holder.image.getHeight();
            // A region starting past the image edge restarts at 0. A region that runs over the
            // edge is trimmed: for width 100, srcX 90 and regionW 20, regionW becomes 10.
            if (srcX > imageWidth) {
              srcX = 0;
            }

            if (srcY > imageHeight) {
              srcY = 0;
            }

            if (srcX + regionW > imageWidth) {
              regionW = imageWidth - srcX;
            }

            if (srcY + regionH > imageHeight) {
              regionH = imageHeight - srcY;
            }

            // Transform 2 is the MIDP horizontal mirror and 0 is none, so an element's flipped
            // value of 1 mirrors it.
            int transform = element.flipped == 1 ? 2 : 0;
            // directions 2 and 6 mirror the frame horizontally
            if (direction == 2 || direction == 6) {
              if (transform == 2) {
                transform = 0;
              } else {
                transform = 2;
              }

              // The element's offset is reflected about x. For dx 5 and regionW 10, the new dx is
              // -15, so the part ends 5 pixels left of x.
              dx = -(dx + regionW);
            }

            // Anchor 0 is treated by MIDP as top-left.
            g.drawRegion(holder.image, srcX, srcY, regionW, regionH, transform, x + dx, y + element.dy, 0);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

  /**
   * Draws the current frame's front layer at the stored offsets, only after update has used up
   * hold.
   */
  public final void drawFrontLayerIfReady(Graphics g) {
    if (this.hold <= 0) {
      if (this.currentFrame < this.frames.size()) {
        FrameGroup group = (FrameGroup) this.frames.elementAt(this.currentFrame);

        try {
          Vector elements = group.layer1;

          for (int i = 0; i < elements.size(); ++i) {
            FrameElement element = (FrameElement) elements.elementAt(i);
            FramePart part = this.parts[element.partIndex];
            ImageHolder holder;
            if ((holder = ImageBank.get((short) this.id)) != null && holder.image != null) {
              int dx = element.dx;
              int regionW = part.regionW;
              int regionH = part.regionH;
              short srcX = part.srcX;
              short srcY = part.srcY;
              int imageWidth = holder.image.getWidth();
              int imageHeight = holder.image.getHeight();
              if (srcX > imageWidth) {
                srcX = 0;
              }

              if (srcY > imageHeight) {
                srcY = 0;
              }

              if (srcX + regionW > imageWidth) {
                regionW = imageWidth - srcX;
              }

              if (srcY + regionH > imageHeight) {
                regionH = imageHeight - srcY;
              }

              int transform = element.flipped == 1 ? 2 : 0;
              g.drawRegion(holder.image, srcX, srcY, regionW, regionH, transform, this.offsetX + dx, this.offsetY + element.dy, 0);
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

      }
    }
  }

  /**
   * The back-layer counterpart of drawFrontLayerIfReady, with the same hold gate and offsets.
   */
  public final void drawBackLayerIfReady(Graphics g) {
    if (this.hold <= 0) {
      if (this.currentFrame < this.frames.size()) {
        FrameGroup group = (FrameGroup) this.frames.elementAt(this.currentFrame);

        try {
          Vector elements = group.layer0;

          for (int i = 0; i < elements.size(); ++i) {
            FrameElement element = (FrameElement) elements.elementAt(i);
            FramePart part = this.parts[element.partIndex];
            ImageHolder holder;
            if ((holder = ImageBank.get((short) this.id)) != null && holder.image != null) {
              int dx = element.dx;
              int regionW = part.regionW;
              int regionH = part.regionH;
              short srcX = part.srcX;
              short srcY = part.srcY;
              int imageWidth = holder.image.getWidth();
              int imageHeight = holder.image.getHeight();
              if (srcX > imageWidth) {
                srcX = 0;
              }

              if (srcY > imageHeight) {
                srcY = 0;
              }

              if (srcX + regionW > imageWidth) {
                regionW = imageWidth - srcX;
              }

              if (srcY + regionH > imageHeight) {
                regionH = imageHeight - srcY;
              }

              int transform = element.flipped == 1 ? 2 : 0;
              g.drawRegion(holder.image, srcX, srcY, regionW, regionH, transform, this.offsetX + dx, this.offsetY + element.dy, 0);
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }

      }
    }
  }

  /**
   * Draws the current frame's back layer at the stored offsets without checking hold.
   */
  public final void drawBackLayer(Graphics g) {
    if (this.currentFrame < this.frames.size()) {
      FrameGroup group = (FrameGroup) this.frames.elementAt(this.currentFrame);

      try {
        Vector elements = group.layer0;

        for (int i = 0; i < elements.size(); ++i) {
          FrameElement element = (FrameElement) elements.elementAt(i);
          FramePart part = this.parts[element.partIndex];
          ImageHolder holder;
          if ((holder = ImageBank.get((short) this.id)) != null && holder.image != null) {
            int dx = element.dx;
            int regionW = part.regionW;
            int regionH = part.regionH;
            short srcX = part.srcX;
            short srcY = part.srcY;
            int imageWidth = holder.image.getWidth();
            int imageHeight = holder.image.getHeight();
            if (srcX > imageWidth) {
              srcX = 0;
            }

            if (srcY > imageHeight) {
              srcY = 0;
            }

            if (srcX + regionW > imageWidth) {
              regionW = imageWidth - srcX;
            }

            if (srcY + regionH > imageHeight) {
              regionH = imageHeight - srcY;
            }

            int transform = element.flipped == 1 ? 2 : 0;
            g.drawRegion(holder.image, srcX, srcY, regionW, regionH, transform, this.offsetX + dx, this.offsetY + element.dy, 0);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
  }

  /**
   * Draws the current frame's front layer at the stored offsets without checking hold.
   */
  public final void drawFrontLayer(Graphics g) {
    if (this.currentFrame < this.frames.size()) {
      FrameGroup group = (FrameGroup) this.frames.elementAt(this.currentFrame);

      try {
        Vector elements = group.layer1;

        for (int i = 0; i < elements.size(); ++i) {
          FrameElement element = (FrameElement) elements.elementAt(i);
          FramePart part = this.parts[element.partIndex];
          ImageHolder holder;
          if ((holder = ImageBank.get((short) this.id)) != null && holder.image != null) {
            int dx = element.dx;
            int regionW = part.regionW;
            int regionH = part.regionH;
            short srcX = part.srcX;
            short srcY = part.srcY;
            int imageWidth = holder.image.getWidth();
            int imageHeight = holder.image.getHeight();
            if (srcX > imageWidth) {
              srcX = 0;
            }

            if (srcY > imageHeight) {
              srcY = 0;
            }

            if (srcX + regionW > imageWidth) {
              regionW = imageWidth - srcX;
            }

            if (srcY + regionH > imageHeight) {
              regionH = imageHeight - srcY;
            }

            int transform = element.flipped == 1 ? 2 : 0;
            g.drawRegion(holder.image, srcX, srcY, regionW, regionH, transform, this.offsetX + dx, this.offsetY + element.dy, 0);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
  }

  /**
   * Front-layer counterpart of drawBackLayerFlipped, with the same mirroring for directions 2 and 6.
   */
  public final void drawFrontLayerFlipped(Graphics g, int x, int y, int frame, int direction) {
    if (frame < this.frames.size()) {
      FrameGroup group = (FrameGroup) this.frames.elementAt(frame);

      try {
        Vector elements = group.layer1;

        for (int i = 0; i < elements.size(); ++i) {
          FrameElement element = (FrameElement) elements.elementAt(i);
          FramePart part = this.parts[element.partIndex];
          ImageHolder holder;
          if ((holder = ImageBank.get((short) this.id)) != null && holder.image != null) {
            int dx = element.dx;
            int regionW = part.regionW;
            int regionH = part.regionH;
            short srcX = part.srcX;
            short srcY = part.srcY;
            int imageWidth = holder.image.getWidth();
            int imageHeight = holder.image.getHeight();
            if (srcX > imageWidth) {
              srcX = 0;
            }

            if (srcY > imageHeight) {
              srcY = 0;
            }

            if (srcX + regionW > imageWidth) {
              regionW = imageWidth - srcX;
            }

            if (srcY + regionH > imageHeight) {
              regionH = imageHeight - srcY;
            }

            int transform = element.flipped == 1 ? 2 : 0;
            // directions 2 and 6 mirror the frame horizontally
            if (direction == 2 || direction == 6) {
              if (transform == 2) {
                transform = 0;
              } else {
                transform = 2;
              }

              dx = -(dx + regionW);
            }

            g.drawRegion(holder.image, srcX, srcY, regionW, regionH, transform, x + dx, y + element.dy, 0);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

  }

  /**
   * Draws the current frame's back layer at the given point instead of the offsets. It checks no
   * hold and applies no direction mirroring.
   */
  public final void drawBackLayerAt(Graphics g, int x, int y) {
    if (this.currentFrame < this.frames.size()) {
      FrameGroup group = (FrameGroup) this.frames.elementAt(this.currentFrame);

      try {
        Vector elements = group.layer0;

        for (int i = 0; i < elements.size(); ++i) {
          FrameElement element = (FrameElement) elements.elementAt(i);
          FramePart part = this.parts[element.partIndex];
          ImageHolder holder;
          if ((holder = ImageBank.get((short) this.id)) != null && holder.image != null) {
            int dx = element.dx;
            int regionW = part.regionW;
            int regionH = part.regionH;
            short srcX = part.srcX;
            short srcY = part.srcY;
            int imageWidth = holder.image.getWidth();
            int imageHeight = holder.image.getHeight();
            if (srcX > imageWidth) {
              srcX = 0;
            }

            if (srcY > imageHeight) {
              srcY = 0;
            }

            if (srcX + regionW > imageWidth) {
              regionW = imageWidth - srcX;
            }

            if (srcY + regionH > imageHeight) {
              regionH = imageHeight - srcY;
            }

            int transform = element.flipped == 1 ? 2 : 0;
            g.drawRegion(holder.image, srcX, srcY, regionW, regionH, transform, x + dx, y + element.dy, 0);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
  }

  /**
   * The front-layer counterpart of drawBackLayerAt.
   */
  public final void drawFrontLayerAt(Graphics g, int x, int y) {
    if (this.currentFrame < this.frames.size()) {
      FrameGroup group = (FrameGroup) this.frames.elementAt(this.currentFrame);

      try {
        Vector elements = group.layer1;

        for (int i = 0; i < elements.size(); ++i) {
          FrameElement element = (FrameElement) elements.elementAt(i);
          FramePart part = this.parts[element.partIndex];
          ImageHolder holder;
          if ((holder = ImageBank.get((short) this.id)) != null && holder.image != null) {
            int dx = element.dx;
            int regionW = part.regionW;
            int regionH = part.regionH;
            short srcX = part.srcX;
            short srcY = part.srcY;
            int imageWidth = holder.image.getWidth();
            int imageHeight = holder.image.getHeight();
            if (srcX > imageWidth) {
              srcX = 0;
            }

            if (srcY > imageHeight) {
              srcY = 0;
            }

            if (srcX + regionW > imageWidth) {
              regionW = imageWidth - srcX;
            }

            if (srcY + regionH > imageHeight) {
              regionH = imageHeight - srcY;
            }

            int transform = element.flipped == 1 ? 2 : 0;
            g.drawRegion(holder.image, srcX, srcY, regionW, regionH, transform, x + dx, y + element.dy, 0);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }

    }
  }

  /**
   * Both frame arguments are positions in sequence, not frame numbers, and are compared with
   * frameIndex.
   */
  public final void setTriggers(int eventFrame, int eventType, int stopFrame) {
    this.eventFrame = eventFrame;
    this.eventType = eventType;
    this.stopFrame = stopFrame;
  }

  /**
   * Each call either uses up one tick of hold or plays one sequence step. With no loaded sequence,
   * nothing changes after hold ends.
   */
  public final void update() {
    if (this.hold > 0) {
      --this.hold;
    } else if (this.sequence != null) {
      if (this.frameIndex < this.sequence.length) {
        this.currentFrame = this.sequence[this.frameIndex];
      }

      // Reaching the stop position sets the game state's stateCode to 20 on every pass through
      // that position.
      if (this.stopFrame != -1 && this.frameIndex == this.stopFrame) {
        GameMain.gameState.stateCode = 20;
      }

      if (this.eventFrame != -1 && this.eventType != -1 && this.frameIndex == this.eventFrame) {
        ParticleEffect effect;
        // eventType 0 spawns a ParticleEffect of mode 1, and eventType 1 spawns mode 0. Every other type
        // goes to EffectFactory at the same offset.
        if (this.eventType == 0) {
          (effect = new ParticleEffect(1, this.offsetX, this.offsetY)).frameColumn = Draw.randomInt(8);
          EffectList.effects.addElement(effect);
        } else if (this.eventType == 1) {
          (effect = new ParticleEffect(0, this.offsetX, this.offsetY)).frameColumn = Draw.randomInt(8);
          EffectList.effects.addElement(effect);
        } else {
          // The effect is placed at this sprite's offsets, not at any drawing point passed to the
          // draw methods.
          EffectFactory.spawn(this.eventType, this.offsetX, this.offsetY, 0);
        }
      }

      ++this.frameIndex;
      // On wrapping, frameIndex goes back to 0 and finished is set. Playback keeps looping, and
      // finished stays true.
      if (this.frameIndex >= this.sequence.length) {
        this.frameIndex = 0;
        this.finished = true;
      }

    }
  }

  /**
   * Steps the sequence according to loopType, without hold or triggers. The index is raised before
   * the read, so a call right after a reset shows sequence[1].
   */
  public final void advance() {
    try {
      switch (this.loopType) {
        case 0:
        case 1:
          ++this.frameIndex;
          if (this.frameIndex < this.sequence.length) {
            this.currentFrame = this.sequence[this.frameIndex];
          }

          // Loop types 0 and 1 set finished on the step that passes the end.
          if (this.frameIndex >= this.sequence.length) {
            this.frameIndex = 0;
            this.finished = true;
          }
          break;
        case 2:
          ++this.frameIndex;
          // Loop type 2 cycles without end and sets finished once the current time passes endTime.
          if (this.frameIndex > this.sequence.length - 1) {
            this.frameIndex = 0;
          }

          if (this.frameIndex < this.sequence.length) {
            this.currentFrame = this.sequence[this.frameIndex];
          }

          if (this.endTime - System.currentTimeMillis() < 0L) {
            this.finished = true;
          }
          break;
        default:
          break;
        case 3:
          ++this.frameIndex;
          if (this.frameIndex < this.sequence.length) {
            this.currentFrame = this.sequence[this.frameIndex];
          }

          // Loop type 3 resets only once frameIndex passes length, so with 4 entries the call that
          // reaches index 4 keeps the last frame, and the next call resets.
          if (this.frameIndex > this.sequence.length) {
            if (this.delay > 0) {
              // With a delay, the reset waits until delay seconds have passed since lastTick.
              // lastTick starts at 0, so the first wait passes at once.
              if (System.currentTimeMillis() - this.lastTick > (long) this.delay * 1000L) {
                this.frameIndex = 0;
                this.lastTick = System.currentTimeMillis();
              }

              return;
            }

            this.frameIndex = 0;
          }
      }
    } catch (Exception ignored) {
    }
  }

  /**
   * After this runs, constructors fail on cache.get until initCache is called again.
   */
  public static void clears() {
    cache = null;
  }
}
