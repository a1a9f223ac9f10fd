/*
 * Plays a sprite animation whose encoded data comes from the static cache, keyed by the sprite id
 * as a decimal string. The pieces are cut from the image that ImageCache returns for the same id.
 * loadData splits each frame's entries into the two lists of a FrameSet and reads the play order.
 * The draw methods render the current frame, or a given frame, at the stored offset or at given
 * coordinates. advance and advanceByMode step through the order and set finished. Without cached
 * data, frames stays empty and every draw does nothing.
 */
package app.game9;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SpriteAnimation {

	/**
	 * Holds one FrameSet per frame record, in file order, indexed by currentFrame or by a
	 * frameIndex argument.
	 */
	public Vector frames;
	private SpriteRegion[] sprites;
	/**
	 * These are one-byte placeholders until loadData replaces indexes 0, 1 and 3. Index 2 is not
	 * reassigned in this class.
	 */
	private byte[][] tables;
	/**
	 * Lists the frame numbers to play; frameIndex is the position in this list and currentFrame is
	 * the frame it names.
	 */
	private byte[] frameOrder;
	private byte currentFrame;
	private int frameIndex;
	public boolean finished;
	private short offsetX;
	private short offsetY;
	/**
	 * In mode 3, sets the minimum number of seconds between restarts; 0 or less restarts at once.
	 */
	private byte loopSeconds;
	public int spriteId;
	public long timestamp;
	public boolean looping;
	/**
	 * Modes 0 and 1 play once, mode 2 loops until endTime, and mode 3 loops without end.
	 */
	private byte playMode;
	/**
	 * Holds a FrameEntry for each sprite id, whose data is the encoded animation. It is null after
	 * clears, and then every constructor throws.
	 */
	public static Hashtable cache;
	public byte layer;
	/**
	 * Counts advance calls to wait before playing; while it is positive, drawFront and drawBack
	 * draw nothing.
	 */
	private int delay;
	private long lastTime;
	public long endTime;
	/**
	 * eventFrame and markerFrame are positions in frameOrder that advance checks; -1 turns each
	 * one off.
	 */
	private int eventFrame;
	private int eventType;
	private int markerFrame;

	/**
	 * ignoredFlag, spareFlag and spareValue are not used. Frames load only if the cache holds this
	 * id.
	 */
	public SpriteAnimation(int spriteId, long endTime, boolean ignoredFlag, boolean looping, boolean spareFlag, int spareValue, byte layer) {
		this.frames = new Vector();
		this.tables = new byte[][]{new byte[1], new byte[1], new byte[1], new byte[1]};
		this.spriteId = 0;
		this.playMode = 0;
		this.endTime = endTime;
		this.spriteId = (short)spriteId;
		this.layer = layer;
		// endTime -1 gives mode 3, endTime 0 gives mode 1, and any other value (compared with the
		// clock in milliseconds) gives mode 2.
		if(endTime == -1L) {
			this.playMode = 3;
		} else if(endTime == 0L) {
			this.playMode = 1;
		} else {
			this.playMode = 2;
		}

		this.looping = looping;
		FrameEntry data;
		if((data = (FrameEntry)cache.get(new StringBuffer(String.valueOf(spriteId)).toString())) != null) {
			this.loadData(data.data);
		}

	}

	/**
	 * This is a delayed one-shot that stays in mode 0. It is the only constructor that sets the
	 * event and marker fields to -1, so the others leave them at 0 until setEvents is called.
	 */
	public SpriteAnimation(int spriteId, int x, int y, int duration) {
		this.frames = new Vector();
		this.tables = new byte[][]{new byte[1], new byte[1], new byte[1], new byte[1]};
		this.spriteId = 0;
		this.playMode = 0;
		this.offsetX = (short)x;
		this.offsetY = (short)y;
		this.delay = duration;
		this.spriteId = spriteId;
		FrameEntry data = (FrameEntry)cache.get(new StringBuffer(String.valueOf(spriteId)).toString());
		this.markerFrame = -1;
		this.eventFrame = -1;
		this.eventType = -1;
		if(data != null) {
			this.loadData(data.data);
		}

	}

	/**
	 * Like the first constructor, but placed at (x, y); it prints a message when the cache has no
	 * data for typeId.
	 */
	public SpriteAnimation(int typeId, int x, int y, long endTime) {
		this.frames = new Vector();
		this.tables = new byte[][]{new byte[1], new byte[1], new byte[1], new byte[1]};
		this.spriteId = 0;
		this.playMode = 0;
		this.offsetX = (short)x;
		this.offsetY = (short)y;
		this.endTime = endTime;
		this.spriteId = (short)typeId;
		if(endTime == -1L) {
			this.playMode = 3;
		} else if(endTime == 0L) {
			this.playMode = 1;
		} else {
			this.playMode = 2;
		}

		FrameEntry cached;
		if((cached = (FrameEntry)cache.get(new StringBuffer(String.valueOf(typeId)).toString())) != null) {
			this.loadData(cached.data);
		} else {
			// The message is printed with typeId appended.
			System.out.println(new StringBuffer("khong co data ").append(typeId).toString());
		}

	}
	
	public final void setLoopSeconds(byte seconds) {
		this.loopSeconds = seconds;
	}

	/**
	 * Leaves the offset at 0 and the mode at 0.
	 */
	public SpriteAnimation(int spriteId) {
		this.frames = new Vector();
		this.tables = new byte[][]{new byte[1], new byte[1], new byte[1], new byte[1]};
		this.spriteId = 0;
		this.playMode = 0;
		this.spriteId = spriteId;
		FrameEntry data;
		if((data = (FrameEntry)cache.get(new StringBuffer(String.valueOf(spriteId)).toString())) != null) {
			this.loadData(data.data);
		}

	}

	static {
		Static.regClass(48);
		cinitclone();
	}

	public static void cinitclone() {
		// Can be called again after clears to make a new empty cache.
		cache = new Hashtable();
	}

	// Layout: region table, frame sets (back and front parts), frame order, then three byte tables.
	private void loadData(byte[] data) {
		try {
			DataInputStream input;
			// The region count is a signed byte, so counts above 127 cannot be read.
			byte regionCount = (input = new DataInputStream(new ByteArrayInputStream(data))).readByte();
			this.sprites = new SpriteRegion[regionCount];

			int i;
			// Each region is five unsigned bytes, passed in order to SpriteRegion.
			for(i = 0; i < regionCount; ++i) {
				this.sprites[i] = new SpriteRegion(input.readUnsignedByte(), input.readUnsignedByte(),
						input.readUnsignedByte(), input.readUnsignedByte(), input.readUnsignedByte());
			}

			// The frame set count is a signed short, and the loop runs that many times; 0 or less
			// reads no frame sets.
			for(i = input.readShort() - 1 + 1; --i >= 0; i = i) {
				byte entryCount = input.readByte();
				Vector back = new Vector();
				Vector front = new Vector();

				FrameEntry frameEntry;
				// Each entry is two shorts and a byte for the constructor, then the flip and kind
				// bytes. Kind 0 goes to the first list and any other kind to the second.
				for(int j = 0; j < entryCount; ++j) {
					(frameEntry = new FrameEntry(input.readShort(), input.readShort(), input.readByte()))
							.flip = input.readByte();
					frameEntry.kind = input.readByte();
					if(frameEntry.kind == 0) {
						back.addElement(frameEntry);
					} else {
						front.addElement(frameEntry);
					}
				}

				this.frames.addElement(new FrameSet(back, front));
			}

			// The order length is an unsigned byte from 0 to 255. Each entry is read as a short
			// and cut to a byte, so frame numbers above 127 become negative.
			short orderLength = (short)(input.readUnsignedByte() & 255);
			this.frameOrder = new byte[orderLength];

			short idx;
			for(idx = 0; idx < orderLength; ++idx) {
				this.frameOrder[idx] = (byte)input.readShort();
			}

			// One byte is skipped. Each of the three tables is then a signed byte count followed
			// by that many bytes.
			input.readByte();
			byte backCount = input.readByte();
			this.tables[0] = new byte[backCount];

			for(idx = 0; idx < backCount; ++idx) {
				this.tables[0][idx] = input.readByte();
			}

			backCount = input.readByte();
			this.tables[1] = new byte[backCount];

			for(idx = 0; idx < backCount; ++idx) {
				this.tables[1][idx] = input.readByte();
			}

			backCount = input.readByte();
			this.tables[3] = new byte[backCount];

			for(idx = 0; idx < backCount; ++idx) {
				this.tables[3][idx] = input.readByte();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the body list of the given frame at (x, y), ignoring the offset and delay. With
	 * flipMode 2 or 6, each piece's x becomes -(x + width) and its mirroring is toggled; for
	 * example, a 10-wide piece at x 4 lands at x - 14.
	 */
	public final void drawBodyFlipped(Graphics g, int x, int y, int frameIndex, int flipMode) {
		if(frameIndex < this.frames.size()) {
			FrameSet frameSet = (FrameSet)this.frames.elementAt(frameIndex);

			try {
				Vector set = frameSet.body;

				for(int w, h, dx, i = 0; i < set.size(); ++i) {
					FrameEntry f;
					SpriteRegion r = this.sprites[(f = (FrameEntry)set.elementAt(i)).partIndex];
					ImageHolder img;
					// The image is looked up for each piece, and a piece is skipped while the
					// image is missing.
					if((img = ImageCache.get((short) this.spriteId)) != null && img.image != null) {
						dx = f.x;
						w = r.width;
						h = r.height;
						short srcX = r.x;
						short srcY = r.y;
						int imgW = img.image.getWidth();
						int imgH = img.image.getHeight();
						byte flipBit;
						// A source origin past the image edge falls back to 0, and the size is cut
						// to end at the edge. For example, x 90 and width 20 on a 100-wide image
						// draws 10 columns.
						if(srcX > imgW) {
							srcX = 0;
						}

						if(srcY > imgH) {
							srcY = 0;
						}

						if(srcX + w > imgW) {
							w = imgW - srcX;
						}

						if(srcY + h > imgH) {
							h = imgH - srcY;
						}

						// A flip value of 1 selects transform 2 (mirror); any other value draws
						// the piece unchanged.
						flipBit = (byte)(f.flip != 1 ? 0 : 2);
						if(flipMode == 2 || flipMode == 6) {
							dx = -(dx + w);
							if(flipBit != 2) {
								flipBit = 2;
							} else {
								flipBit = 0;
							}
						}

						g.drawRegion(img.image, srcX, srcY, w, h, flipBit, x + dx, y + f.y, 0);
					}
				}

			} catch (Exception exception){
				exception.printStackTrace();
			}
		}
	}

	/**
	 * Draws the current frame's overlay list at the stored offset; it draws nothing while delay is
	 * positive.
	 */
	public final void drawFront(Graphics g) {
		if(this.delay > 0) {
			return;
		}

		if(this.currentFrame < this.frames.size()) {
			FrameSet frameSet = (FrameSet)this.frames.elementAt(this.currentFrame);

			try {
				Vector set = frameSet.overlay;

				for(int w, h, dx, i = 0; i < set.size(); ++i) {
					FrameEntry f;
					SpriteRegion r = this.sprites[(f = (FrameEntry)set.elementAt(i)).partIndex];
					ImageHolder img;
					if((img = ImageCache.get((short) this.spriteId)) != null && img.image != null) {
						dx = f.x;
						w = r.width;
						h = r.height;
						short srcX = r.x;
						short srcY = r.y;
						int imgW = img.image.getWidth();
						int imgH = img.image.getHeight();
						if(srcX > imgW) {
							srcX = 0;
						}

						if(srcY > imgH) {
							srcY = 0;
						}

						if(srcX + w > imgW) {
							w = imgW - srcX;
						}

						if(srcY + h > imgH) {
							h = imgH - srcY;
						}

						g.drawRegion(img.image, srcX, srcY, w, h, f.flip == 1 ? 2 : 0, this.offsetX + dx, this.offsetY + f.y, 0);
					}
				}

				return;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
	}

	/**
	 * The body counterpart of drawFront, with the same delay check.
	 */
	public final void drawBack(Graphics g) {
		if(this.delay > 0) {
			return;
		}

		if(this.currentFrame < this.frames.size()) {
			FrameSet frameSet = (FrameSet)this.frames.elementAt(this.currentFrame);

			try {
				Vector set = frameSet.body;

				for(int w, h, dx, i = 0; i < set.size(); ++i) {
					FrameEntry f;
					SpriteRegion r = this.sprites[(f = (FrameEntry)set.elementAt(i)).partIndex];
					ImageHolder img;
					if((img = ImageCache.get((short) this.spriteId)) != null && img.image != null) {
						dx = f.x;
						w = r.width;
						h = r.height;
						short srcX = r.x;
						short srcY = r.y;
						int imgW = img.image.getWidth();
						int imgH = img.image.getHeight();
						byte flipBit;
						if(srcX > imgW) {
							srcX = 0;
						}

						if(srcY > imgH) {
							srcY = 0;
						}

						if(srcX + w > imgW) {
							w = imgW - srcX;
						}

						if(srcY + h > imgH) {
							h = imgH - srcY;
						}

						flipBit = (byte)(f.flip != 1 ? 0 : 2);
						g.drawRegion(img.image, srcX, srcY, w, h, flipBit, this.offsetX + dx, this.offsetY + f.y, 0);
					}
				}

				return;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
	}

	/**
	 * Same as drawBack, but it draws even while delay is positive.
	 */
	public final void drawBase(Graphics g) {
		if(this.currentFrame < this.frames.size()) {
			FrameSet frameSet = (FrameSet)this.frames.elementAt(this.currentFrame);

			try {
				Vector set = frameSet.body;

				for(int w, h, dx, i = 0; i < set.size(); ++i) {
					FrameEntry f;
					SpriteRegion r = this.sprites[(f = (FrameEntry)set.elementAt(i)).partIndex];
					ImageHolder img;
					if((img = ImageCache.get((short) this.spriteId)) != null && img.image != null) {
						dx = f.x;
						w = r.width;
						h = r.height;
						short srcX = r.x;
						short srcY = r.y;
						int imgW = img.image.getWidth();
						int imgH = img.image.getHeight();
						if(srcX > imgW) {
							srcX = 0;
						}

						if(srcY > imgH) {
							srcY = 0;
						}

						if(srcX + w > imgW) {
							w = imgW - srcX;
						}

						if(srcY + h > imgH) {
							h = imgH - srcY;
						}

						g.drawRegion(img.image, srcX, srcY, w, h, f.flip == 1 ? 2 : 0, this.offsetX + dx, this.offsetY + f.y, 0);
					}
				}

				return;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
	}

	/**
	 * Same as drawFront, but without the delay check.
	 */
	public final void drawOverlay(Graphics g) {
		if(this.currentFrame < this.frames.size()) {
			FrameSet frameSet = (FrameSet)this.frames.elementAt(this.currentFrame);

			try {
				Vector set = frameSet.overlay;

				for(int w, h, dx, i = 0; i < set.size(); ++i) {
					FrameEntry f;
					SpriteRegion r = this.sprites[(f = (FrameEntry)set.elementAt(i)).partIndex];
					ImageHolder img;
					if((img = ImageCache.get((short) this.spriteId)) != null && img.image != null) {
						dx = f.x;
						w = r.width;
						h = r.height;
						short srcX = r.x;
						short srcY = r.y;
						int imgW = img.image.getWidth();
						int imgH = img.image.getHeight();
						byte flipBit;
						if(srcX > imgW) {
							srcX = 0;
						}

						if(srcY > imgH) {
							srcY = 0;
						}

						if(srcX + w > imgW) {
							w = imgW - srcX;
						}

						if(srcY + h > imgH) {
							h = imgH - srcY;
						}

						flipBit = (byte)(f.flip != 1 ? 0 : 2);
						g.drawRegion(img.image, srcX, srcY, w, h, flipBit, this.offsetX + dx, this.offsetY + f.y, 0);
					}
				}

				return;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
	}

	/**
	 * The overlay counterpart of drawBodyFlipped, with the same mirroring rule for flipMode 2 or
	 * 6.
	 */
	public final void drawOverlayFlipped(Graphics g, int x, int y, int frameIndex, int flipMode) {
		if(frameIndex < this.frames.size()) {
			FrameSet frameSet = (FrameSet)this.frames.elementAt(frameIndex);

			try {
				Vector set = frameSet.overlay;

				for(int w, h, dx, i = 0; i < set.size(); ++i) {
					FrameEntry f;
					SpriteRegion r = this.sprites[(f = (FrameEntry)set.elementAt(i)).partIndex];
					ImageHolder img;
					if((img = ImageCache.get((short) this.spriteId)) != null && img.image != null) {
						dx = f.x;
						w = r.width;
						h = r.height;
						short srcX = r.x;
						short srcY = r.y;
						int imgW = img.image.getWidth();
						int imgH = img.image.getHeight();
						byte flipBit;
						if(srcX > imgW) {
							srcX = 0;
						}

						if(srcY > imgH) {
							srcY = 0;
						}

						if(srcX + w > imgW) {
							w = imgW - srcX;
						}

						if(srcY + h > imgH) {
							h = imgH - srcY;
						}

						flipBit = (byte)(f.flip != 1 ? 0 : 2);
						if(flipMode == 2 || flipMode == 6) {
							dx = -(dx + w);
							if(flipBit != 2) {
								flipBit = 2;
							} else {
								flipBit = 0;
							}
						}

						g.drawRegion(img.image, srcX, srcY, w, h, flipBit, x + dx, y + f.y, 0);
					}
				}

				return;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
	}

	/**
	 * Draws the current frame's body at (x, y) instead of the stored offset, with no delay check.
	 */
	public final void drawBodyAt(Graphics g, int x, int y) {
		if(this.currentFrame < this.frames.size()) {
			FrameSet frameSet = (FrameSet)this.frames.elementAt(this.currentFrame);

			try {
				Object cached = null;
				Vector set = frameSet.body;

				for(int w, h, dx, i = 0; i < set.size(); ++i) {
					FrameEntry f;
					SpriteRegion r = this.sprites[(f = (FrameEntry)set.elementAt(i)).partIndex];
					ImageHolder img;
					if((img = ImageCache.get((short) this.spriteId)) != null && img.image != null) {
						dx = (int)f.x;
						w = r.width;
						h = r.height;
						short srcX = r.x;
						short srcY = r.y;
						int imgW = img.image.getWidth();
						int imgH = img.image.getHeight();
						int flipBit;
						if(srcX > imgW) {
							srcX = 0;
						}

						if(srcY > imgH) {
							srcY = 0;
						}

						if(srcX + w > imgW) {
							w = imgW - srcX;
						}

						if(srcY + h > imgH) {
							h = imgH - srcY;
						}

						flipBit = f.flip != 1 ? 0 : 2;
						g.drawRegion(img.image, srcX, srcY, w, h, flipBit, x + dx, y + f.y,0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * The overlay counterpart of drawBodyAt.
	 */
	public final void drawOverlayAt(Graphics g, int x, int y) {
		if(this.currentFrame < this.frames.size()) {
			FrameSet frameSet = (FrameSet)this.frames.elementAt(this.currentFrame);

			try {
				Vector set = frameSet.overlay;

				for(int w, h, dx, i = 0; i < set.size(); ++i) {
					FrameEntry f;
					SpriteRegion r = this.sprites[(f = (FrameEntry)set.elementAt(i)).partIndex];
					ImageHolder img;
					if((img = ImageCache.get((short) this.spriteId)) != null && img.image != null) {
						dx = f.x;
						w = r.width;
						h = r.height;
						short srcX = r.x;
						short srcY = r.y;
						int imgW = img.image.getWidth();
						int imgH = img.image.getHeight();
						byte flipBit;
						if(srcX > imgW) {
							srcX = 0;
						}

						if(srcY > imgH) {
							srcY = 0;
						}

						if(srcX + w > imgW) {
							w = imgW - srcX;
						}

						if(srcY + h > imgH) {
							h = imgH - srcY;
						}

						flipBit = (byte)(f.flip != 1 ? 0 : 2);
						g.drawRegion(img.image, srcX, srcY, w, h, flipBit, x + dx, y + f.y, 0);
					}
				}

				return;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
	}

	/**
	 * Pass -1 for eventFrame or eventType to turn off spawning, and -1 for markerFrame to turn off
	 * the shake.
	 */
	public final void setEvents(int eventFrame, int eventType, int markerFrame) {
		this.eventFrame = eventFrame;
		this.eventType = eventType;
		this.markerFrame = markerFrame;
	}

	/**
	 * Waits out delay, then moves one position per call. The frame is read before the index moves,
	 * so the first call shows frameOrder[0]. Past the end, the index wraps to 0 and finished is
	 * set, and later calls keep cycling.
	 */
	public final void advance() {
		if(this.delay > 0) {
			--this.delay;
		} else if(this.frameOrder != null) {
			if(this.frameIndex < this.frameOrder.length) {
				this.currentFrame = this.frameOrder[this.frameIndex];
			}

			// The marker is checked against the position before it is incremented.
			if(this.markerFrame != -1 && this.frameIndex == this.markerFrame) {
				MainCanvas.gameState.shake = 20;
			}

			if(this.eventFrame == -1 || this.eventType == -1) {
				++this.frameIndex;
				if(this.frameIndex >= this.frameOrder.length) {
					this.frameIndex = 0;
					this.finished = true;
				}

			} else {
				// Types 0 and 1 add a ParticleEffect of kind 1 or 0 at the offset, with a column
				// from DrawUtil.random(8). Other types go to EffectSpawner.
				if(this.frameIndex == this.eventFrame) {
					ParticleEffect effect;
					if(this.eventType == 0) {
						(effect = new ParticleEffect(1, this.offsetX, this.offsetY)).column = DrawUtil.random(8);
						EffectList.effects.addElement(effect);
					} else if(this.eventType == 1) {
						(effect = new ParticleEffect(0, this.offsetX, this.offsetY)).column = DrawUtil.random(8);
						EffectList.effects.addElement(effect);
					} else {
						EffectSpawner.spawn(this.eventType, this.offsetX, this.offsetY, 0);
					}
				}

				++this.frameIndex;
				if(this.frameIndex >= this.frameOrder.length) {
					this.frameIndex = 0;
					this.finished = true;
				}

			}
		}
	}

	/**
	 * Increments before reading, so the first call shows frameOrder[1]; it ignores delay and
	 * events. Exceptions, such as a null frameOrder, are swallowed.
	 */
	public final void advanceByMode() {
		try {
			switch(this.playMode) {
				case 0:
				case 1:
					// With length 3, the calls show positions 1 and 2, and the third call resets
					// to 0 and sets finished while the last frame stays current.
					++this.frameIndex;
					if(this.frameIndex < this.frameOrder.length) {
						this.currentFrame = this.frameOrder[this.frameIndex];
					}

					if(this.frameIndex >= this.frameOrder.length) {
						this.frameIndex = 0;
						this.finished = true;
					}
					break;
				case 2:
					// Wraps every cycle and finishes only once the clock has passed endTime,
					// checked after each step.
					++this.frameIndex;
					if(this.frameIndex > this.frameOrder.length-1) {
						this.frameIndex = 0;
					}

					if(this.frameIndex < this.frameOrder.length) {
						this.currentFrame = this.frameOrder[this.frameIndex];
					}

					if(this.endTime-System.currentTimeMillis() < 0L) {
						this.finished = true;
					}
					break;
				case 3:
					// Never sets finished. With length 3 and loopSeconds 0, the calls show
					// positions 1 and 2, frame 2 stays for two more calls, and then the index
					// resets. lastTime starts at 0, so the first timed restart happens at once.
					++this.frameIndex;
					if(this.frameIndex < this.frameOrder.length) {
						this.currentFrame = this.frameOrder[this.frameIndex];
					}

					if(this.frameIndex > this.frameOrder.length) {
						if(this.loopSeconds <= 0) {
							this.frameIndex = 0;
						} else if(System.currentTimeMillis() - this.lastTime > (long)(this.loopSeconds * 1000)) {
							this.frameIndex = 0;
							this.lastTime = System.currentTimeMillis();
						}
					}
			}
		} catch (Exception ignored) {}
	}

	/**
	 * After this, constructors fail until cinitclone runs again.
	 */
	public static void clears() {
		cache = null;
	}
}
