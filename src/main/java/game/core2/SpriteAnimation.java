/*
 * Builds a sprite animation from a template byte blob, looked up in the static templates table by
 * the sprite id's decimal string, then steps and draws it. loadData parses the blob into source
 * regions, frame groups of placed parts split into two vectors by layer, and a sequence of frame
 * group indexes. stepFrame or updateLoop move a cursor through that sequence and set currentFrame.
 * The draw methods then blit either the base or the overlay parts of a group from the image
 * ImageBank holds for spriteId.
 */
package game.core2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SpriteAnimation
{
  /**
   * endTime -1 selects mode 3, 0 selects mode 1, and any other value selects mode 2, which sets
   * finished once the clock in milliseconds passes endTime. With no template for the id, frameSets
   * stays empty and nothing is drawn.
   */
  public SpriteAnimation(int spriteId, long endTime, boolean f1, boolean flipped, boolean f2, int unused, byte layer)
  { this.frameData = new byte[][] { new byte[1], new byte[1], new byte[1], new byte[1] };
    this.spriteId = 0;
    this.loopMode = 0;

    this.endTime = endTime;
    this.spriteId = (short)spriteId;
    this.layer = layer;
		
    if(endTime == -1L) {
      this.loopMode = 3;
    } else if (endTime == 0L) {
      this.loopMode = 1;
    
    } else {
      this.loopMode = 2;
    }

    this.flipped = flipped;
    
    FrameElement frame;
    if((frame = (FrameElement)templates.get(spriteId + "")) != null)
    { 
      loadData(frame.data);
    }
  }

  /**
   * loopMode stays 0 and all triggers start disabled at -1. stepFrame waits delayFrames calls
   * before advancing, and drawFrameSet and drawAltFrameSet draw nothing until then.
   */
  public SpriteAnimation(int spriteId, int offsetX, int offsetY, int delayFrames)
  { this.frameData = new byte[][] { new byte[1], new byte[1], new byte[1], new byte[1] };
    this.spriteId = 0;
    this.loopMode = 0;
    this.offsetX = (short)offsetX;
    this.offsetY = (short)offsetY;
    this.delayFrames = delayFrames;
    this.spriteId = spriteId;
    FrameElement frame = (FrameElement)templates.get(spriteId + "");
    this.hitFrame = -1;
    this.triggerFrameA = -1;
    this.triggerType = -1;
    if (frame != null) {
      loadData(frame.data);
    }
  }

  /**
   * Uses the same endTime to loopMode mapping as the first constructor, adds the draw offsets, and
   * prints a console message when the id has no template.
   */
  public SpriteAnimation(int spriteId, int offsetX, int offsetY, long endTime)
  { this.frameData = new byte[][] { new byte[1], new byte[1], new byte[1], new byte[1] };
    this.spriteId = 0;
    this.loopMode = 0;
    this.offsetX = (short)offsetX;
    this.offsetY = (short)offsetY;
    this.endTime = endTime;
    this.spriteId = (short)spriteId;
    if (endTime == -1L) {
      this.loopMode = 3;
    } else if(endTime == 0L) {
      this.loopMode = 1;
    } else {
      this.loopMode = 2;
    }

    FrameElement frame;
    if((frame = (FrameElement)templates.get(spriteId + "")) != null) { 
      loadData(frame.data);
    } else{
      System.out.println("khong co data " + spriteId);
    }
  }

  /**
   * Read only by loop mode 3: a positive value lets the sequence restart at most once every that
   * many seconds.
   */
  public final void setLoopSeconds(byte seconds) {
    this.loopSeconds = seconds;
  }
  
  /**
   * Uses loop mode 0, with no offsets and no delay.
   */
  public SpriteAnimation(int spriteId)
  { this.frameData = new byte[][] { new byte[1], new byte[1], new byte[1], new byte[1] };
    this.spriteId = 0;
   this.loopMode = 0;

    this.spriteId = spriteId;
    
    FrameElement frame;
    if((frame = (FrameElement)templates.get(spriteId + "")) != null) 
    {
      
      loadData(frame.data);
    }

  }

	/**
	 * Reads in order: a signed byte part count and five unsigned bytes per part; a short group
	 * count, then for each group a byte element count and, per element, two shorts, a byte, a flip
	 * byte and a layer byte; an unsigned byte entry count with one short per entry; one skipped
	 * byte; then three length-prefixed blocks. A read error is printed, and whatever was parsed so
	 * far is kept.
	 */
	private void loadData(byte[] data)
	{
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));

			int partCount = in.readByte();
			this.regions = new FramePart[partCount];
			for (int idx = 0; idx < partCount; ++idx)
			{
				this.regions[idx] = new FramePart(in.readUnsignedByte(), in.readUnsignedByte(), in
						.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte());
			}

			short groupCount = in.readShort();
			for (int idx = 0; idx < groupCount; ++idx)
			{
				byte n = in.readByte();
				Vector leftPart = new Vector();
				Vector rightPart = new Vector();
				for (int i = 0; i < n; ++i)
				{
					FrameElement frame;
					(frame = new FrameElement(in.readShort(), in.readShort(), in.readByte())).flip = in.readByte();
					 frame.layer = in.readByte();
					
					// Layer 0 elements go into the first vector passed to FrameGroup; all other
					// layers go into the second.
					if(frame.layer == 0)
					{
						leftPart.addElement(frame);
					} else {
						rightPart.addElement(frame);
					}
				}

				frameSets.addElement(new FrameGroup(leftPart, rightPart));
			}

			short idxCount = (short)in.readUnsignedByte();
			this.frameIndexes = new byte[idxCount];
			for (int idx = 0; idx < idxCount; ++idx)
			{
				// Stored as a byte, so values outside -128 to 127 wrap.
				this.frameIndexes[idx] = (byte)in.readShort();
			}

			in.readByte();

			// Lengths are signed bytes. A length byte of 128 or more becomes negative, the
			// allocation throws, and the catch below absorbs it.
			byte blkCount = in.readByte();
			this.frameData[0] = new byte[blkCount];
			for (int idx = 0; idx < blkCount; ++idx)
			{
				this.frameData[0][idx] = in.readByte();
			}

			blkCount = in.readByte();
			this.frameData[1] = new byte[blkCount];
			for (int idx = 0; idx < blkCount; ++idx)
			{
				this.frameData[1][idx] = in.readByte();
			}

			blkCount = in.readByte();
			this.frameData[3] = new byte[blkCount];
			for (int idx = 0; idx < blkCount; ++idx)
			{
				this.frameData[3][idx] = in.readByte();
			}

		}
		catch (Exception localException)
		{
			localException.printStackTrace();
		}
	}

	/**
	 * Draws the base parts of the group at frameSetIdx, ignoring currentFrame and delayFrames.
	 * Mode 2 or 6 mirrors the group about baseX: each part's flip is toggled and its x offset
	 * becomes -(dx + width). For example, dx 5 and width 20 give -25, so the part spans baseX-25
	 * to baseX-5. An index past the group count draws nothing.
	 */
	public final void drawFrameSetMirrored(Graphics g, int baseX, int baseY, int frameSetIdx, int mode)
	{
		if (frameSetIdx < this.frameSets.size())
		{
			FrameGroup fGrp = (FrameGroup)this.frameSets.elementAt(frameSetIdx);
			try
			{
				Vector leftPart = fGrp.baseParts;
				for (int idx = 0; idx < leftPart.size(); ++idx)
				{
					FrameElement fElem = (FrameElement)leftPart.elementAt(idx);
					FramePart fReg = this.regions[fElem.partIndex];
					ImageHolder imgHolder;
					if ((imgHolder = ImageBank.find((short)this.spriteId)) != null)
					{
						if (imgHolder.image != null)
						{
							int xOff = fElem.dx;
							int wSegment = fReg.width;
							int hSegment = fReg.height;

							short srcX = fReg.srcX;
							short srcY = fReg.srcY;

							int imgW = imgHolder.image.getWidth();
							int imgH = imgHolder.image.getHeight();
							// A region starting past the image edge moves to 0, and one that
							// overruns is trimmed, so the source rectangle stays inside the image.
							// For example, image width 100, srcX 90 and width 20 give width 10.
							if (srcX > imgW) {
								srcX = 0;
							}
							if (srcY > imgH) {
								srcY = 0;
							}
							if (srcX + wSegment > imgW) {
								wSegment = imgW - srcX;
							}
							if (srcY + hSegment > imgH) {
								hSegment = imgH - srcY;
							}

							// Flip 1 maps to transform 2, which MIDP defines as a mirror; anchor 0
							// is treated as top-left.
							int transF = fElem.flip == 1 ? 2 : 0;
							if ((mode == 2) || (mode == 6))
							{
								if (transF == 2)
								{
									transF = 0;
								}
								else
								{
									transF = 2;
								}

								xOff = -(xOff + wSegment);
							}

							g.drawRegion(imgHolder.image, srcX, srcY, wSegment, hSegment, transF, baseX + xOff, baseY + 
								fElem.dy, 0);
						}
					}
				}
			}
			catch (Exception localException)
			{
				localException.printStackTrace();
			}
		}
	}

	/**
	 * Draws the overlay parts of the current group at offsetX + dx and offsetY + dy, and draws
	 * nothing while a start delay remains.
	 */
	public final void drawAltFrameSet(Graphics g)
	{
		if (this.delayFrames > 0) {
			return;
		}

		if (this.currentFrame < this.frameSets.size())
		{
			FrameGroup fGrp = (FrameGroup)this.frameSets.elementAt(this.currentFrame);
			try
			{
				Vector leftPart = fGrp.overlayParts;
				for (int idx = 0; idx < leftPart.size(); ++idx)
				{
					FrameElement fElem = (FrameElement)leftPart.elementAt(idx);
					FramePart fSeg = this.regions[fElem.partIndex];
					ImageHolder imgHolder;
					if ((imgHolder = ImageBank.find((short)this.spriteId)) != null)
					{
						if (imgHolder.image != null)
						{
							short xOff = fElem.dx;
							int wSegment = fSeg.width;
							int hSegment = fSeg.height;

							short srcX = fSeg.srcX;
							short srcY = fSeg.srcY;

							int imgW = imgHolder.image.getWidth();
							int imgH = imgHolder.image.getHeight();
							if (srcX > imgW) {
								srcX = 0;
							}
							if (srcY > imgH) {
								srcY = 0;
							}
							if (srcX + wSegment > imgW) {
								wSegment = imgW - srcX;
							}
							if (srcY + hSegment > imgH) {
								hSegment = imgH - srcY;
							}

							int transF = fElem.flip == 1 ? 2 : 0;
							g.drawRegion(imgHolder.image, srcX, srcY, wSegment, hSegment, transF, this.offsetX + xOff, this.offsetY + 
								fElem.dy, 0);
						}
					}
 					}
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same as drawAltFrameSet, but draws the base parts.
	 */
	public final void drawFrameSet(Graphics g)
	{
		if (this.delayFrames > 0) {
			return;
		}

		if (this.currentFrame < this.frameSets.size())
		{
			FrameGroup fGrp = (FrameGroup)this.frameSets.elementAt(this.currentFrame);
			try
			{
				Vector leftPart = fGrp.baseParts;
				for (int idx = 0; idx < leftPart.size(); ++idx)
				{
					FrameElement fElem = (FrameElement)leftPart.elementAt(idx);
					FramePart fSeg = this.regions[fElem.partIndex];
					ImageHolder imgHolder;
					if ((imgHolder = ImageBank.find((short)this.spriteId)) != null)
					{
						if (imgHolder.image != null)
						{
							short xOff = fElem.dx;
							int wSegment = fSeg.width;
							int hSegment = fSeg.height;

							short srcX = fSeg.srcX;
							short srcY = fSeg.srcY;

							int imgW = imgHolder.image.getWidth();
							int imgH = imgHolder.image.getHeight();
							if (srcX > imgW) {
								srcX = 0;
							}
							if (srcY > imgH) {
								srcY = 0;
							}
							if (srcX + wSegment > imgW) {
								wSegment = imgW - srcX;
							}
							if (srcY + hSegment > imgH) {
								hSegment = imgH - srcY;
							}

							int transF = fElem.flip == 1 ? 2 : 0;
							g.drawRegion(imgHolder.image, srcX, srcY, wSegment, hSegment, transF, this.offsetX + xOff, this.offsetY + 
								fElem.dy, 0);
						}
					}
				}
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Like drawFrameSet, but it ignores delayFrames, so it draws even during the start delay.
	 */
	public final void drawFrameSetNoDelay(Graphics g)
	{
		if (this.currentFrame < this.frameSets.size())
		{
			FrameGroup fGrp = (FrameGroup)this.frameSets.elementAt(this.currentFrame);
			try
			{
				Vector leftPart = fGrp.baseParts;
				for (int idx = 0; idx < leftPart.size(); ++idx)
				{
					FrameElement fElem = (FrameElement)leftPart.elementAt(idx);
					FramePart fSeg = this.regions[fElem.partIndex];
					ImageHolder imgHolder;
					if ((imgHolder = ImageBank.find((short)this.spriteId)) != null)
					{
						if (imgHolder.image != null)
						{
							short xOff = fElem.dx;
							int wSegment = fSeg.width;
							int hSegment = fSeg.height;

							short srcX = fSeg.srcX;
							short srcY = fSeg.srcY;

							int imgW = imgHolder.image.getWidth();
							int imgH = imgHolder.image.getHeight();
							if (srcX > imgW) {
								srcX = 0;
							}
							if (srcY > imgH) {
								srcY = 0;
							}
							if (srcX + wSegment > imgW) {
								wSegment = imgW - srcX;
							}
							if (srcY + hSegment > imgH) {
								hSegment = imgH - srcY;
							}

							int transF = fElem.flip == 1 ? 2 : 0;

							g.drawRegion(imgHolder.image, srcX, srcY, wSegment, hSegment, transF, this.offsetX + xOff, this.offsetY + 
								fElem.dy, 0);
						}
					}
				}
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Overlay counterpart of drawFrameSetNoDelay.
	 */
	public final void drawAltFrameSetNoDelay(Graphics g)
	{
		if (this.currentFrame < this.frameSets.size())
		{
			FrameGroup fGrp = (FrameGroup)this.frameSets.elementAt(this.currentFrame);
			try
			{
				Vector leftPart = fGrp.overlayParts;
				for (int idx = 0; idx < leftPart.size(); ++idx)
				{
					FrameElement fElem = (FrameElement)leftPart.elementAt(idx);
					FramePart fSeg = this.regions[fElem.partIndex];
					ImageHolder imgHolder;
					if ((imgHolder = ImageBank.find((short)this.spriteId)) != null)
					{
						if (imgHolder.image != null)
						{
							short xOff = fElem.dx;
							int wSegment = fSeg.width;
							int hSegment = fSeg.height;

							short srcX = fSeg.srcX;
							short srcY = fSeg.srcY;

							int imgW = imgHolder.image.getWidth();
							int imgH = imgHolder.image.getHeight();
							if (srcX > imgW) {
								srcX = 0;
							}
							if (srcY > imgH) {
								srcY = 0;
							}
							if (srcX + wSegment > imgW) {
								wSegment = imgW - srcX;
							}
							if (srcY + hSegment > imgH) {
								hSegment = imgH - srcY;
							}

							int transF = fElem.flip == 1 ? 2 : 0;
							g.drawRegion(imgHolder.image, srcX, srcY, wSegment, hSegment, transF, this.offsetX + xOff, this.offsetY + 
								fElem.dy, 0);
						}
					}
				}
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Overlay counterpart of drawFrameSetMirrored, with the same mode 2 or 6 reflection about x.
	 */
	public final void drawAltFrameSetMirrored(Graphics g, int x, int y, int idx, int mode)
	{
		if (idx < this.frameSets.size())
		{
			FrameGroup fGrp = (FrameGroup)this.frameSets.elementAt(idx);
			try
			{
				Vector leftPart = fGrp.overlayParts;
				for (int i = 0; i < leftPart.size(); ++i)
				{
					FrameElement fElem = (FrameElement)leftPart.elementAt(i);
					FramePart fSeg = this.regions[fElem.partIndex];
					ImageHolder imgHolder;
					if ((imgHolder = ImageBank.find((short)this.spriteId)) != null)
					{
						if (imgHolder.image != null)
						{
							int relX = fElem.dx;
							int sliceW = fSeg.width;
							int sliceH = fSeg.height;

							short srcX = fSeg.srcX;
							short srcY = fSeg.srcY;

							int imgW = imgHolder.image.getWidth();
							int imgH = imgHolder.image.getHeight();
							if (srcX > imgW) {
								srcX = 0;
							}
							if (srcY > imgH) {
								srcY = 0;
							}
							if (srcX + sliceW > imgW) {
								sliceW = imgW - srcX;
							}
							if (srcY + sliceH > imgH) {
								sliceH = imgH - srcY;
							}

							int transF = fElem.flip == 1 ? 2 : 0;
							if ((mode == 2) || (mode == 6))
							{
								if (transF == 2)
								{
									transF = 0;
								}
								else
								{
									transF = 2;
								}

								relX = -(relX + sliceW);
							}

							g.drawRegion(imgHolder.image, srcX, srcY, sliceW, sliceH, transF, x + relX, y + 
								fElem.dy, 0);
						}
					}
				}
			}
			catch (Exception localException)
			{
				localException.printStackTrace();
			}
		}
	}

	/**
	 * Draws the current group's base parts at x and y instead of the stored offsets; delayFrames
	 * is not checked.
	 */
	public final void drawFrameSetAt(Graphics g, int x, int y)
	{
		if (this.currentFrame < this.frameSets.size())
		{
			FrameGroup fGrp = (FrameGroup)this.frameSets.elementAt(this.currentFrame);
			try
			{
				Vector leftPart = fGrp.baseParts;
				for (int i = 0; i < leftPart.size(); ++i)
				{
					FrameElement fElem = (FrameElement)leftPart.elementAt(i);
					FramePart seg = this.regions[fElem.partIndex];
					ImageHolder ih;
					if ((ih = ImageBank.find((short)this.spriteId)) != null)
					{
						if (ih.image != null)
						{
							short relX = fElem.dx;
							int segWid = seg.width;
							int segH = seg.height;

							short sx = seg.srcX;
							short sy = seg.srcY;

							int curW = ih.image.getWidth();
							int curH = ih.image.getHeight();
							if (sx > curW) {
								sx = 0;
							}
							if (sy > curH) {
								sy = 0;
							}
							if (sx + segWid > curW) {
								segWid = curW - sx;
							}
							if (sy + segH > curH) {
								segH = curH - sy;
							}

							g.drawRegion(ih.image, sx, sy, segWid, segH, fElem.flip == 1 ? 2 : 0, x + relX, y + 
								fElem.dy, 0);
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Overlay counterpart of drawFrameSetAt.
	 */
	public final void drawAltFrameSetAt(Graphics g, int x, int y)
	{
		if (this.currentFrame < this.frameSets.size())
		{
			FrameGroup fGrp = (FrameGroup)this.frameSets.elementAt(this.currentFrame);
			try
			{
				Vector leftPart = fGrp.overlayParts;
				for (int idx = 0; idx < leftPart.size(); ++idx)
				{
					FrameElement fElem = (FrameElement)leftPart.elementAt(idx);
					FramePart fSeg = this.regions[fElem.partIndex];
					ImageHolder imgHolder;
					if ((imgHolder = ImageBank.find((short)this.spriteId)) != null)
					{
						if (imgHolder.image != null)
						{
							short xOff = fElem.dx;
							int wSegment = fSeg.width;
							int hSegment = fSeg.height;

							short srcX = fSeg.srcX;
							short srcY = fSeg.srcY;

							int imgW = imgHolder.image.getWidth();
							int imgH = imgHolder.image.getHeight();
							if (srcX > imgW) {
								srcX = 0;
							}
							if (srcY > imgH) {
								srcY = 0;
							}
							if (srcX + wSegment > imgW) {
								wSegment = imgW - srcX;
							}
							if (srcY + hSegment > imgH) {
								hSegment = imgH - srcY;
							}

							g.drawRegion(imgHolder.image, srcX, srcY, wSegment, hSegment, fElem.flip == 1 ? 2 : 0, x + xOff, y + 
								fElem.dy, 0);
						}
					}
				}
			}
			catch (Exception localException)
			{
				localException.printStackTrace();
			}
		}
	}

	/**
	 * frameId becomes the spawn position, effType the spawn kind, and gameEff the position that
	 * sets effectTimer. All three are compared with frameCursor, and -1 disables each.
	 */
	public final void setTriggers(int frameId, int effType, int gameEff)
	{
		this.triggerFrameA = frameId;
		this.triggerType = effType;
		this.hitFrame = gameEff;
	}

	/**
	 * Each call first uses up one delay frame if any remain. Otherwise it shows the entry at
	 * frameCursor, fires any trigger set for that position, and advances. With three entries,
	 * calls show entries 0, 1 and 2; the third call wraps the cursor to 0 and sets finished, which
	 * stays true while the sequence repeats.
	 */
	public final void stepFrame()
	{
		if (this.delayFrames > 0)
		{
			--this.delayFrames;
			return;
		}

		if (this.frameIndexes == null) {
			return;
		}

		if (this.frameCursor < this.frameIndexes.length) {
			this.currentFrame = this.frameIndexes[this.frameCursor];
		}
		// Fires every time the cursor reaches hitFrame, including on later loops.
		if ((this.hitFrame != -1) && (this.frameCursor == this.hitFrame)) {
			GameMain.gameState.effectTimer = 20;
		}
		if ((this.triggerFrameA != -1) && (this.triggerType != -1))
		{
			if (this.frameCursor == this.triggerFrameA)
			{
				AnimatedEffect tmpB;
				int offset;
				// triggerType 0 spawns AnimatedEffect mode 1, and triggerType 1 spawns mode 0. Any other
				// type goes to EffectSpawner.
				if (this.triggerType == 0)
				{
					(tmpB = new AnimatedEffect(1, this.offsetX, this.offsetY)).column = (offset = Draw.randomInt(8));
					 EffectList.effects.addElement(tmpB);
				}
				else if (this.triggerType == 1)
				{
					(tmpB = new AnimatedEffect(0, this.offsetX, this.offsetY)).column = (offset = Draw.randomInt(8));
					 EffectList.effects.addElement(tmpB);
				}
				else {
					EffectSpawner.spawn(this.triggerType, this.offsetX, this.offsetY, 0);
				}
			}
		}

		++this.frameCursor;
		if (this.frameCursor >= this.frameIndexes.length)
		{
			this.frameCursor = 0;
			this.finished = true;
		}
	}

	public final void updateLoop()
	{
		// Any exception is swallowed, so with no sequence loaded currentFrame never changes.
		try
		{
  		switch (this.loopMode)
  		{
  		// The cursor advances before it is read, so after a wrap the next call shows entry 1.
  		// finished is set at each wrap.
  		case 0:
      case 1:
          ++this.frameCursor;
          if (this.frameCursor < this.frameIndexes.length)
          {
          this.currentFrame = this.frameIndexes[this.frameCursor];
          }

          if (this.frameCursor >= this.frameIndexes.length)
          {
          this.frameCursor = 0;
          this.finished = true;
          }

          break;
  		// Loops with no pause and sets finished once the clock passes endTime; it keeps looping
  		// afterwards.
  		case 2:
    		++this.frameCursor;
    		if (this.frameCursor > this.frameIndexes.length - 1) {
    			 this.frameCursor = 0;
    		}
    		if (this.frameCursor < this.frameIndexes.length) {
    			 this.currentFrame = this.frameIndexes[this.frameCursor];
    		}
    		if (this.endTime - System.currentTimeMillis() >= 0L) {
    		  break;
    		}
    		this.finished = true;
  			break;
  		// Holds the last entry until the cursor exceeds the length, then restarts at once. With
  		// loopSeconds set, it restarts only after more than loopSeconds * 1000 ms since
  		// lastLoopTime, which starts at 0. finished is never set here.
  		case 3:
  		  ++this.frameCursor;
    		if (this.frameCursor < this.frameIndexes.length) {
    			 this.currentFrame = this.frameIndexes[this.frameCursor];
    		}
    		if (this.frameCursor <= this.frameIndexes.length) {
    			 break;
    		}
  			if (this.loopSeconds > 0)
  			{
  				if (System.currentTimeMillis() - this.lastLoopTime > this.loopSeconds * 
  					1000)
  				{
  					this.frameCursor = 0;
  					this.lastLoopTime = System.currentTimeMillis();
  				}
  			}
  			else {
  				 this.frameCursor = 0;
  			}
  		}
		} catch (Exception e) { }
	}

	/**
	 * Constructors look templates up without a null check, so cinitclone must run again before any
	 * new SpriteAnimation is built.
	 */
	public static void clears()
	{
		templates = null;
	}

	static
	{
		Static.regClass(48);
		cinitclone();
	}

	/**
	 * Source rectangles in the sprite image, indexed by each element's partIndex.
	 */
	private FramePart[] regions;
	public Vector frameSets = new Vector();

	private byte[][] frameData;
	/**
	 * Sequence of frame group indexes; null until a template is loaded.
	 */
	private byte[] frameIndexes;
	/**
	 * Index into frameSets used by the draw methods that take no index.
	 */
	private byte currentFrame;
	private int frameCursor;
	public boolean finished;
	private short offsetX;
	private short offsetY;
  private byte loopSeconds;
	
	/**
	 * Key for the templates table, as a decimal string, and for ImageBank.
	 */
	public int spriteId;
	
	/**
	 * Modes 0 and 1 cycle and set finished at each wrap, 2 loops until endTime, and 3 repeats with
	 * an optional pause.
	 */
	private byte loopMode;
	private long lastLoopTime;
	private int delayFrames;
	public boolean flipped;
  public long endTime;
  public long sequenceStart;
  private int triggerFrameA;
  private int triggerType;
  private int hitFrame;
  public byte layer;
  /**
   * Template blobs keyed by sprite id string; each value is a FrameElement whose data holds the
   * bytes that loadData parses.
   */
  public static Hashtable templates;
  public static void cinitclone() {
    templates = new Hashtable();
  }
}
