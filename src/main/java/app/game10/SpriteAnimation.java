/*
 * Plays a frame animation decoded from a byte array, which the static registry holds under the
 * decimal sprite id. Parts are source rectangles in the sprite's image, each frame splits its
 * placed parts into a normal list and an alternate list, and a sequence of frame indices drives
 * playback. A constructor loads the data, advance or advanceByLoopType steps through the sequence
 * to set the current frame, and the paint methods draw that frame's normal or alternate list, or a
 * given frame, clipped to the image from ImageBank. If no data is registered, nothing is loaded
 * and every paint method draws nothing.
 */
package app.game10;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SpriteAnimation {
  public Vector frames = new Vector();
  
  private FramePart[] parts;
  
  /**
   * Four byte lists from the tail of the data. Loading replaces slots 0, 1 and 3, so slot 2 keeps
   * its single zero.
   */
  private byte[][] partData = { { 0 }, { 0 }, { 0 }, { 0 } };
  
  public int spriteId = 0;
  
  /**
   * Frame indices in play order; each entry is read as a short and kept as its low byte.
   */
  private byte[] sequence;
  
  /**
   * Index into frames of the frame that the painters without a frame argument draw; it starts at
   * 0.
   */
  private byte frame;
  
  /**
   * Position in sequence: advance reads it before incrementing it, advanceByLoopType after.
   */
  private int step;
  
  public boolean finished;
  
  /**
   * Drawing origin for paintPlain, paintMirror and their Always variants, and the spawn point for
   * trigger effects.
   */
  private short offsetX;
  
  private short offsetY;
  
  /**
   * Seconds that loop type 3 waits before restarting the sequence; 0 restarts at once.
   */
  private byte delay;
  
  public long duration;
  
  public boolean looping;
  
  /**
   * Chooses how advanceByLoopType behaves: 0 and 1 play once, 2 cycles until endTime, and 3
   * repeats forever with the optional delay.
   */
  private byte loopType = 0;
  
  /**
   * Maps the decimal sprite id string to a FrameElement whose data holds the encoded animation;
   * every constructor reads it.
   */
  public static Hashtable registry;
  
  public byte layer;
  
  /**
   * Number of advance calls to skip; while it is positive, paintPlain and paintMirror draw
   * nothing.
   */
  private int pauseFrames;
  
  /**
   * Time of the last restart in loop type 3. It starts at 0, so the first restart is never held
   * back by the delay.
   */
  private long lastTick;
  
  /**
   * Absolute time in milliseconds, compared with System.currentTimeMillis by loop type 2; the
   * values -1 and 0 instead select loop types 3 and 1.
   */
  public long endTime;
  
  private int triggerFrame;
  
  private int triggerType;
  
  private int endFrame;
  
  /**
   * Stores the sprite id cut to 16 bits and chooses the loop type from endTime: -1 gives 3, 0
   * gives 1 and anything else gives 2. Like every constructor except the pause one, it leaves the
   * three trigger steps at 0. advance therefore sets game state 20 and spawns a type 0 burst at
   * step 0 unless setTriggers changes them.
   */
  public SpriteAnimation(int spriteId, long endTime, boolean ignoredFlag, boolean looping, boolean spareFlag, int spareValue, byte layer) {
    this.endTime = endTime;
    this.spriteId = (short)spriteId;
    this.layer = layer;
    if (this.endTime == -1L) {
      this.loopType = 3;
    } else if (this.endTime == 0L) {
      this.loopType = 1;
    } else {
      this.loopType = 2;
    } 
    this.looping = looping;
    FrameElement frameElement;
    if ((frameElement = (FrameElement)registry.get((new StringBuffer(String.valueOf(spriteId))).toString())) != null)
      loadData(frameElement.data); 
  }
  
  /**
   * This constructor alone sets the three trigger values to -1, which turns them off. pauseFrames
   * delays the start by that many advance calls, and the loop type stays 0.
   */
  public SpriteAnimation(int spriteId, int x, int y, int pauseFrames) {
    this.offsetX = (short)x;
    this.offsetY = (short)y;
    this.pauseFrames = pauseFrames;
    this.spriteId = spriteId;
    FrameElement frameElement = (FrameElement)registry.get((new StringBuffer(String.valueOf(this.spriteId))).toString());
    this.endFrame = -1;
    this.triggerFrame = -1;
    this.triggerType = -1;
    if (frameElement != null)
      loadData(frameElement.data); 
  }
  
  /**
   * Chooses the loop type from endTime as the seven-argument constructor does and uses the offsets
   * as the drawing origin. A missing registry entry prints a message and leaves the animation
   * empty.
   */
  public SpriteAnimation(int spriteId, int x, int y, long endTime) {
    this.offsetX = (short)x;
    this.offsetY = (short)y;
    this.endTime = endTime;
    this.spriteId = (short)spriteId;
    if (this.endTime == -1L) {
      this.loopType = 3;
    } else if (this.endTime == 0L) {
      this.loopType = 1;
    } else {
      this.loopType = 2;
    } 
    FrameElement frameElement;
    if ((frameElement = (FrameElement)registry.get((new StringBuffer(String.valueOf(spriteId))).toString())) != null) {
      loadData(frameElement.data);
    } else {
      System.out.println((new StringBuffer("khong co data ")).append(spriteId).toString());
    } 
  }
  
  public final void setDelay(byte delay) {
    this.delay = delay;
  }
  
  /**
   * Loads by id only, so the offsets, the loop type and the trigger steps all stay 0.
   */
  public SpriteAnimation(int spriteId) {
    this.spriteId = spriteId;
    FrameElement frameElement;
    if ((frameElement = (FrameElement)registry.get((new StringBuffer(String.valueOf(spriteId))).toString())) != null)
      loadData(frameElement.data); 
  }
  
  /**
   * Reads, in order: a part count byte and five unsigned bytes per part; a short frame count, and
   * for each frame an element count byte; for each element two shorts and a byte for the
   * constructor, then a flip byte and a variant byte, with variant 0 going to the normal list and
   * any other value to the alternate list; an unsigned-byte sequence length with one short per
   * entry; one skipped byte; and three count-prefixed byte lists for partData slots 0, 1 and 3.
   */
  private void loadData(byte[] data) {
    try {
      DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(data));
      byte partCount = dataInputStream.readByte();
      this.parts = new FramePart[partCount];
      for (int i = 0; i < partCount; i++) {
        this.parts[i] = new FramePart(dataInputStream.readUnsignedByte(), dataInputStream.readUnsignedByte(), dataInputStream.readUnsignedByte(), dataInputStream.readUnsignedByte(), dataInputStream.readUnsignedByte());
      } 
      short frameCount = dataInputStream.readShort();
      for (int i = 0; i < frameCount; i++) {
        byte elementCount = dataInputStream.readByte();
        Vector normalElements = new Vector();
        Vector altElements = new Vector();
        for (int j = 0; j < elementCount; j++) {
          FrameElement frameElement = new FrameElement(dataInputStream.readShort(), dataInputStream.readShort(), dataInputStream.readByte());
          frameElement.flip = dataInputStream.readByte();
          frameElement.variant = dataInputStream.readByte();
          if (frameElement.variant == 0) {
            normalElements.addElement(frameElement);
          } else {
            altElements.addElement(frameElement);
          } 
        } 
        this.frames.addElement(new FrameGroup(normalElements, altElements));
      } 
      short sequenceLength = (short)dataInputStream.readUnsignedByte();
      this.sequence = new byte[sequenceLength];
      for (int i = 0; i < sequenceLength; i++)
        this.sequence[i] = (byte)dataInputStream.readShort(); 
      dataInputStream.readByte();
      byte count = dataInputStream.readByte();
      this.partData[0] = new byte[count];
      for (int i = 0; i < count; i++)
        this.partData[0][i] = dataInputStream.readByte(); 
      count = dataInputStream.readByte();
      this.partData[1] = new byte[count];
      for (int i = 0; i < count; i++)
        this.partData[1][i] = dataInputStream.readByte(); 
      count = dataInputStream.readByte();
      this.partData[3] = new byte[count];
      for (int i = 0; i < count; i++)
        this.partData[3][i] = dataInputStream.readByte(); 
    } catch (Exception exception) {
      // A read failure, such as truncated data, is printed and ends loading, and whatever was read
      // so far is kept.
      exception.printStackTrace();
    } 
  }
  
   
  /**
   * Draws a given frame's normal list at x, y, ignoring pauseFrames and the current frame; an
   * index past the last frame draws nothing.
   */
  public final void paintPlainAt(Graphics graphics, int x, int y, int frameIndex, int direction) {
    if (frameIndex < this.frames.size()) {
      FrameGroup frameGroup = (FrameGroup)this.frames.elementAt(frameIndex);
      try {
        Vector elements = frameGroup.normalElements;
        for (int i = 0; i < elements.size(); i++) {
          FrameElement frameElement = (FrameElement)elements.elementAt(i);
          FramePart framePart = this.parts[frameElement.partIndex];
          ImageHolder imageHolder;
          // The image is looked up for each element, and an element is skipped when the sprite's
          // image is not available.
          if ((imageHolder = ImageBank.getHolder((short)this.spriteId)) != null && imageHolder.image != null) {
            int elementX = frameElement.x;
            int regionWidth = framePart.regionWidth;
            int regionHeight = framePart.regionHeight;
            short srcX = framePart.srcX;
            short srcY = framePart.srcY;
            int imageWidth = imageHolder.image.getWidth();
            int imageHeight = imageHolder.image.getHeight();
            // Clips the source rectangle to the image. A start beyond the edge falls back to 0,
            // and a region that runs past the edge is trimmed: in an image 100 wide, srcX 90 with
            // width 20 gives width 10.
            if (srcX > imageWidth)
              srcX = 0; 
            if (srcY > imageHeight)
              srcY = 0; 
            if (srcX + regionWidth > imageWidth)
              regionWidth = imageWidth - srcX; 
            if (srcY + regionHeight > imageHeight)
              regionHeight = imageHeight - srcY; 
            // transform 2 draws the region mirrored horizontally
            int transform = (frameElement.flip == 1) ? 2 : 0;
            // Directions 2 and 6 reflect the whole frame: each element's mirror state toggles and
            // its x is reflected about the origin, so an element at 5 with width 10 ends up
            // spanning -15 to -5.
            if (direction == 2 || direction == 6) {
              if (transform == 2) {
                transform = 0;
              } else {
                transform = 2;
              } 
              elementX = -(elementX + regionWidth);
            } 
            // Anchor 0 places the region by its top-left corner.
            graphics.drawRegion(imageHolder.image, srcX, srcY, regionWidth, regionHeight, transform, x + elementX, y + frameElement.y, 0);
          } 
        } 
      } catch (Exception exception) {
        // An exception stops drawing the rest of this frame and is only printed.
        exception.printStackTrace();
      } 
    } 
  }
  
   
  /**
   * Draws the current frame's alternate list, the elements whose variant is nonzero, at the stored
   * offsets, and draws nothing while pauseFrames is positive.
   */
  public final void paintMirror(Graphics graphics) {
    if (this.pauseFrames <= 0) {
      if (this.frame < this.frames.size()) {
        FrameGroup frameGroup = (FrameGroup)this.frames.elementAt(this.frame);
        try {
          Vector elements = frameGroup.altElements;
          for (int i = 0; i < elements.size(); i++) {
            FrameElement frameElement = (FrameElement)elements.elementAt(i);
            FramePart framePart = this.parts[frameElement.partIndex];
            ImageHolder imageHolder;
            if ((imageHolder = ImageBank.getHolder((short)this.spriteId)) != null && imageHolder.image != null) {
              short elementX = frameElement.x;
              int regionWidth = framePart.regionWidth;
              int regionHeight = framePart.regionHeight;
              short srcX = framePart.srcX;
              short srcY = framePart.srcY;
              int imageWidth = imageHolder.image.getWidth();
              int imageHeight = imageHolder.image.getHeight();
              if (srcX > imageWidth)
                srcX = 0; 
              if (srcY > imageHeight)
                srcY = 0; 
              if (srcX + regionWidth > imageWidth)
                regionWidth = imageWidth - srcX; 
              if (srcY + regionHeight > imageHeight)
                regionHeight = imageHeight - srcY; 
              // Flip 1 selects the mirrored transform. The frame as a whole is never reflected
              // here, unlike in the painters that take a direction.
              int transform = (frameElement.flip == 1) ? 2 : 0;
              graphics.drawRegion(imageHolder.image, srcX, srcY, regionWidth, regionHeight, transform, this.offsetX + elementX, this.offsetY + frameElement.y, 0);
            } 
          } 
        } catch (Exception exception) {
          exception.printStackTrace();
        } 
      } 
    } else {
      return;
    } 
  }
  
   
  /**
   * Draws the current frame's normal list at the stored offsets and is skipped while pauseFrames
   * is positive; paintMirror does the same for the alternate list.
   */
  public final void paintPlain(Graphics graphics) {
    if (this.pauseFrames <= 0) {
      if (this.frame < this.frames.size()) {
        FrameGroup frameGroup = (FrameGroup)this.frames.elementAt(this.frame);
        try {
          Vector elements = frameGroup.normalElements;
          for (int i = 0; i < elements.size(); i++) {
            FrameElement frameElement = (FrameElement)elements.elementAt(i);
            FramePart framePart = this.parts[frameElement.partIndex];
            ImageHolder imageHolder;
            if ((imageHolder = ImageBank.getHolder((short)this.spriteId)) != null && imageHolder.image != null) {
              short elementX = frameElement.x;
              int regionWidth = framePart.regionWidth;
              int regionHeight = framePart.regionHeight;
              short srcX = framePart.srcX;
              short srcY = framePart.srcY;
              int imageWidth = imageHolder.image.getWidth();
              int imageHeight = imageHolder.image.getHeight();
              if (srcX > imageWidth)
                srcX = 0; 
              if (srcY > imageHeight)
                srcY = 0; 
              if (srcX + regionWidth > imageWidth)
                regionWidth = imageWidth - srcX; 
              if (srcY + regionHeight > imageHeight)
                regionHeight = imageHeight - srcY; 
              int transform = (frameElement.flip == 1) ? 2 : 0;
              graphics.drawRegion(imageHolder.image, srcX, srcY, regionWidth, regionHeight, transform, this.offsetX + elementX, this.offsetY + frameElement.y, 0);
            } 
          } 
        } catch (Exception exception) {
          exception.printStackTrace();
        } 
      } 
    } else {
      return;
    } 
  }
  
   
  /**
   * Same as paintPlain, but it also draws while pauseFrames is positive.
   */
  public final void paintPlainAlways(Graphics graphics) {
    if (this.frame < this.frames.size()) {
      FrameGroup frameGroup = (FrameGroup)this.frames.elementAt(this.frame);
      try {
        Vector elements = frameGroup.normalElements;
        for (int i = 0; i < elements.size(); i++) {
          FrameElement frameElement = (FrameElement)elements.elementAt(i);
          FramePart framePart = this.parts[frameElement.partIndex];
          ImageHolder imageHolder;
          if ((imageHolder = ImageBank.getHolder((short)this.spriteId)) != null && imageHolder.image != null) {
            short elementX = frameElement.x;
            int regionWidth = framePart.regionWidth;
            int regionHeight = framePart.regionHeight;
            short srcX = framePart.srcX;
            short srcY = framePart.srcY;
            int imageWidth = imageHolder.image.getWidth();
            int imageHeight = imageHolder.image.getHeight();
            if (srcX > imageWidth)
              srcX = 0; 
            if (srcY > imageHeight)
              srcY = 0; 
            if (srcX + regionWidth > imageWidth)
              regionWidth = imageWidth - srcX; 
            if (srcY + regionHeight > imageHeight)
              regionHeight = imageHeight - srcY; 
            int transform = (frameElement.flip == 1) ? 2 : 0;
            graphics.drawRegion(imageHolder.image, srcX, srcY, regionWidth, regionHeight, transform, this.offsetX + elementX, this.offsetY + frameElement.y, 0);
          } 
        } 
      } catch (Exception exception) {
        exception.printStackTrace();
      } 
    } 
  }
  
   
  /**
   * Same as paintMirror, but it ignores pauseFrames.
   */
  public final void paintMirrorAlways(Graphics graphics) {
    if (this.frame < this.frames.size()) {
      FrameGroup frameGroup = (FrameGroup)this.frames.elementAt(this.frame);
      try {
        Vector elements = frameGroup.altElements;
        for (int i = 0; i < elements.size(); i++) {
          FrameElement frameElement = (FrameElement)elements.elementAt(i);
          FramePart framePart = this.parts[frameElement.partIndex];
          ImageHolder imageHolder;
          if ((imageHolder = ImageBank.getHolder((short)this.spriteId)) != null && imageHolder.image != null) {
            short elementX = frameElement.x;
            int regionWidth = framePart.regionWidth;
            int regionHeight = framePart.regionHeight;
            short srcX = framePart.srcX;
            short srcY = framePart.srcY;
            int imageWidth = imageHolder.image.getWidth();
            int imageHeight = imageHolder.image.getHeight();
            if (srcX > imageWidth)
              srcX = 0; 
            if (srcY > imageHeight)
              srcY = 0; 
            if (srcX + regionWidth > imageWidth)
              regionWidth = imageWidth - srcX; 
            if (srcY + regionHeight > imageHeight)
              regionHeight = imageHeight - srcY; 
            int transform = (frameElement.flip == 1) ? 2 : 0;
            graphics.drawRegion(imageHolder.image, srcX, srcY, regionWidth, regionHeight, transform, this.offsetX + elementX, this.offsetY + frameElement.y, 0);
          } 
        } 
      } catch (Exception exception) {
        exception.printStackTrace();
      } 
    } 
  }
  
   
  /**
   * Alternate-list counterpart of paintPlainAt: draws a given frame at x, y, and directions 2 and
   * 6 reflect every element.
   */
  public final void paintMirrorOffset(Graphics graphics, int x, int y, int frameIndex, int direction) {
    if (frameIndex < this.frames.size()) {
      FrameGroup frameGroup = (FrameGroup)this.frames.elementAt(frameIndex);
      try {
        Vector elements = frameGroup.altElements;
        for (int i = 0; i < elements.size(); i++) {
          FrameElement frameElement = (FrameElement)elements.elementAt(i);
          FramePart framePart = this.parts[frameElement.partIndex];
          ImageHolder imageHolder;
          if ((imageHolder = ImageBank.getHolder((short)this.spriteId)) != null && imageHolder.image != null) {
            int elementX = frameElement.x;
            int regionWidth = framePart.regionWidth;
            int regionHeight = framePart.regionHeight;
            short srcX = framePart.srcX;
            short srcY = framePart.srcY;
            int imageWidth = imageHolder.image.getWidth();
            int imageHeight = imageHolder.image.getHeight();
            if (srcX > imageWidth)
              srcX = 0; 
            if (srcY > imageHeight)
              srcY = 0; 
            if (srcX + regionWidth > imageWidth)
              regionWidth = imageWidth - srcX; 
            if (srcY + regionHeight > imageHeight)
              regionHeight = imageHeight - srcY; 
            int transform = (frameElement.flip == 1) ? 2 : 0;
            if (direction == 2 || direction == 6) {
              if (transform == 2) {
                transform = 0;
              } else {
                transform = 2;
              } 
              elementX = -(elementX + regionWidth);
            } 
            graphics.drawRegion(imageHolder.image, srcX, srcY, regionWidth, regionHeight, transform, x + elementX, y + frameElement.y, 0);
          } 
        } 
      } catch (Exception exception) {
        exception.printStackTrace();
      } 
    } 
  }
  
   
  /**
   * Draws the current frame's normal list at x, y rather than the stored offsets, with no pause
   * check and no direction reflection.
   */
  public final void paintPlainOffset(Graphics graphics, int x, int y) {
    if (this.frame < this.frames.size()) {
      FrameGroup frameGroup = (FrameGroup)this.frames.elementAt(this.frame);
      try {
        Vector elements = frameGroup.normalElements;
        for (int i = 0; i < elements.size(); i++) {
          FrameElement frameElement = (FrameElement)elements.elementAt(i);
          FramePart framePart = this.parts[frameElement.partIndex];
          ImageHolder imageHolder;
          if ((imageHolder = ImageBank.getHolder((short)this.spriteId)) != null && imageHolder.image != null) {
            short elementX = frameElement.x;
            int regionWidth = framePart.regionWidth;
            int regionHeight = framePart.regionHeight;
            short srcX = framePart.srcX;
            short srcY = framePart.srcY;
            int imageWidth = imageHolder.image.getWidth();
            int imageHeight = imageHolder.image.getHeight();
            if (srcX > imageWidth)
              srcX = 0; 
            if (srcY > imageHeight)
              srcY = 0; 
            if (srcX + regionWidth > imageWidth)
              regionWidth = imageWidth - srcX; 
            if (srcY + regionHeight > imageHeight)
              regionHeight = imageHeight - srcY; 
            graphics.drawRegion(imageHolder.image, srcX, srcY, regionWidth, regionHeight, (frameElement.flip == 1) ? 2 : 0, x + elementX, y + frameElement.y, 0);
          } 
        } 
      } catch (Exception exception) {
        exception.printStackTrace();
      } 
    } 
  }
  
   
  /**
   * Alternate-list counterpart of paintPlainOffset.
   */
  public final void paintMirrorOffsetSimple(Graphics graphics, int x, int y) {
    if (this.frame < this.frames.size()) {
      FrameGroup frameGroup = (FrameGroup)this.frames.elementAt(this.frame);
      try {
        Vector elements = frameGroup.altElements;
        for (int i = 0; i < elements.size(); i++) {
          FrameElement frameElement = (FrameElement)elements.elementAt(i);
          FramePart framePart = this.parts[frameElement.partIndex];
          ImageHolder imageHolder;
          if ((imageHolder = ImageBank.getHolder((short)this.spriteId)) != null && imageHolder.image != null) {
            short elementX = frameElement.x;
            int regionWidth = framePart.regionWidth;
            int regionHeight = framePart.regionHeight;
            short srcX = framePart.srcX;
            short srcY = framePart.srcY;
            int imageWidth = imageHolder.image.getWidth();
            int imageHeight = imageHolder.image.getHeight();
            if (srcX > imageWidth)
              srcX = 0; 
            if (srcY > imageHeight)
              srcY = 0; 
            if (srcX + regionWidth > imageWidth)
              regionWidth = imageWidth - srcX; 
            if (srcY + regionHeight > imageHeight)
              regionHeight = imageHeight - srcY; 
            graphics.drawRegion(imageHolder.image, srcX, srcY, regionWidth, regionHeight, (frameElement.flip == 1) ? 2 : 0, x + elementX, y + frameElement.y, 0);
          } 
        } 
      } catch (Exception exception) {
        exception.printStackTrace();
      } 
    } 
  }
  
   
  /**
   * All three values are steps in sequence, and -1 disables each one. Reaching endFrame sets the
   * game state to 20. triggerType 0 and 1 spawn particle modes 1 and 0, and any other value is
   * passed to Effects.spawn.
   */
  public final void setTriggers(int triggerFrame, int triggerType, int endFrame) {
    this.triggerFrame = triggerFrame;
    this.triggerType = triggerType;
    this.endFrame = endFrame;
  }
  
   
  /**
   * Moves one step through the sequence per call. The frame is set from the step before the step
   * is incremented, so the first call shows sequence[0]. After the last entry the step returns to
   * 0 and finished is set, but playback keeps cycling and finished is never cleared here. For
   * example, with a sequence of length 3 the calls show entries 0, 1 and 2, and the third call
   * sets finished.
   */
  public final void advance() {
    // Each pause call uses up one count without moving the sequence or firing anything.
    if (this.pauseFrames > 0) {
      this.pauseFrames--;
      return;
    } 
    if (this.sequence == null)
      return; 
    if (this.step < this.sequence.length)
      this.frame = this.sequence[this.step]; 
    // The end and trigger checks compare the step, not the frame index, so each fires once per
    // pass.
    if (this.endFrame != -1 && this.step == this.endFrame)
      GameMain.gameState.state = 20; 
    if (this.triggerFrame != -1 && this.triggerType != -1 && this.step == this.triggerFrame) {
      if (this.triggerType == 0) {
        ParticleEffect burst = new ParticleEffect(1, this.offsetX, this.offsetY);
        // The burst gets a random sheet column from Draw.random(8) and starts at the sprite's
        // offsets.
        burst.column = Draw.random(8);
        EffectList.items.addElement(burst);
      } else if (this.triggerType == 1) {
        ParticleEffect burst = new ParticleEffect(0, this.offsetX, this.offsetY);
        burst.column = Draw.random(8);
        EffectList.items.addElement(burst);
      } else {
        Effects.spawn(this.triggerType, this.offsetX, this.offsetY, 0);
      } 
    } 
    this.step++;
    if (this.step >= this.sequence.length) {
      this.step = 0;
      this.finished = true;
    } 
  }
  
   
  /**
   * Unlike advance, this method increments the step before reading it and ignores pauseFrames and
   * the triggers. Any exception, including the one thrown when no sequence was loaded, is
   * swallowed.
   */
  public final void advanceByLoopType() {
    try {
      switch (this.loopType) {
        // Plays once. With a sequence of length 3, the calls show entries 1 and 2; the third call
        // sets finished and resets the step to 0 while the frame stays on entry 2, and later calls
        // repeat that pass.
        case 0:
        case 1:
          this.step++;
          if (this.step < this.sequence.length)
            this.frame = this.sequence[this.step]; 
          if (this.step >= this.sequence.length) {
            this.step = 0;
            this.finished = true;
            return;
          } 
          break;
        // Cycles through entries 1 to the last, then 0, 1 and on, so sequence[0] appears only
        // after a wrap; the first call after endTime has passed sets finished.
        case 2:
          this.step++;
          if (this.step > this.sequence.length - 1)
            this.step = 0; 
          if (this.step < this.sequence.length)
            this.frame = this.sequence[this.step]; 
          if (this.endTime - System.currentTimeMillis() < 0L) {
            this.finished = true;
            return;
          } 
          break;
        // Repeats without ever setting finished. The step runs one past the end while the last
        // frame is held, and the sequence restarts on the call after that; with a delay set, later
        // calls keep checking until delay seconds have passed since lastTick.
        case 3:
          this.step++;
          if (this.step < this.sequence.length)
            this.frame = this.sequence[this.step]; 
          if (this.step > this.sequence.length) {
            if (this.delay > 0) {
              if (System.currentTimeMillis() - this.lastTick > (this.delay * 1000)) {
                this.step = 0;
                this.lastTick = System.currentTimeMillis();
                return;
              } 
              break;
            } 
            this.step = 0;
            return;
          } 
          break;
        default:
          return;
      } 
    } catch (Exception exception) {}
  }
  
  /**
   * Drops the registry, so cinitclone must run again before any constructor, since every
   * constructor reads it.
   */
  public static void clears() {
    registry = null;
  }
  
  static {
    // Registers the class with Static, then creates the empty registry.
    Static.regClass(48);
    cinitclone();
  }
  
  public static void cinitclone() {
    registry = new Hashtable();
  }
  
  
}
