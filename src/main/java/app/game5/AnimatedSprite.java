/*
 * Plays a frame animation decoded from a byte block held in the static cache. A constructor looks
 * up the block by id, and loadData fills the region table, the frame groups and the play sequence.
 * update() or advanceSequence() moves seqPos through sequence and sets frameIndex. The draw
 * methods then copy each region of the current frame group, or of a given one, out of the image
 * that ImageCache returns for spriteId. Each group splits its entries into a primary and a
 * secondary list, which are drawn by separate calls, and update() also raises timed events into
 * the game state and the effect lists.
 */
package app.game5;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class AnimatedSprite {
	public Vector frames;
	/**
	 * Source rectangles, one per region index, that entries refer to by FrameEntry.region; an
	 * index past the end throws inside a draw loop, and the catch stops drawing the rest of that
	 * frame.
	 */
	private FramePart[] regions;
	/**
	 * Four byte channels; loadData replaces slots 0, 1 and 3, and slot 2 keeps the one-byte array
	 * the constructors create.
	 */
	private byte[][] channels;
	/**
	 * Frame-group indices in play order; it stays null until loadData runs, and update() returns
	 * early while it is null.
	 */
	private byte[] sequence;
	/**
	 * Index into frames of the group that the frameIndex-based draw methods paint.
	 */
	private byte frameIndex;
	/**
	 * Current position in sequence; update() and advanceSequence() wrap it back to 0.
	 */
	private int seqPos;
	/**
	 * Origin used by the Layer and Unpaused draw methods and by effects spawned in update();
	 * stored as short, so x and y are cut to 16 bits.
	 */
	private short offsetX;
	private short offsetY;
	public int spriteId;
	public byte layer;
	/**
	 * -1 and 0 select a play mode; any other value is a System.currentTimeMillis() deadline
	 * checked in play mode 2.
	 */
	public long endTime;
	private byte playMode;
	/**
	 * Number of update() calls to skip before playback starts; while it is positive,
	 * drawPrimaryLayer and drawSecondaryLayer draw nothing.
	 */
	private int pauseFrames;
	private int markFrame;
	private int actionFrame;
	private int actionType;
	/**
	 * Seconds to wait before a play-mode-3 loop restarts; 0 restarts at once.
	 */
	private byte loopDelay;
	public boolean finished;
	public boolean ready;
	public long flags;
	/**
	 * Encoded animations keyed by the decimal string of the id; each value is a FrameEntry whose
	 * data field holds the bytes loadData parses. clears() sets it to null, after which every
	 * constructor throws until initStatics() runs again.
	 */
	public static Hashtable cache;
	/**
	 * Time of the last delayed restart in play mode 3; it starts at 0, so the first wait ends on
	 * the first check.
	 */
	private long lastTime;

	static {
		Static.regClass(48);
		initStatics();
	}

	public static void initStatics() {
		cache = new Hashtable();
	}

	/**
	 * Maps endTime to the play mode used by advanceSequence(): -1 gives mode 3, 0 gives mode 1,
	 * and any other value gives mode 2.
	 */
	public AnimatedSprite(final int id, final long endTime, final boolean zFlag,
			boolean ready, boolean z1Flag, int extra, byte layer) {
		this.frames = new Vector();
		this.channels = new byte[][] { new byte[1], new byte[1], new byte[1],
				new byte[1] };
		this.spriteId = 0;
		this.playMode = 0;
		this.endTime = endTime;
		// The id is stored cut to a short, but the cache lookup below still keys on the full int.
		this.spriteId = (short) id;
		this.layer = layer;
		if (endTime == -1L) {
			this.playMode = 3;
		} else if (endTime == 0L) {
			this.playMode = 1;
		} else {
			this.playMode = 2;
		}
		this.ready = ready;
		FrameEntry cached;
		// Without cached data the sprite has no frames and a null sequence, so the draw methods do
		// nothing and update() returns.
		if ((cached = (FrameEntry) AnimatedSprite.cache.get(id + "")) != null) {
			this.loadData(cached.data);
		}
	}

	/**
	 * Starts paused: update() counts pause down to 0 before the sequence moves, and playMode stays
	 * 0, so advanceSequence() plays the sequence once.
	 */
	public AnimatedSprite(final int id, final int x, final int y, final int pause) {
		this.frames = new Vector();
		this.channels = new byte[][] { new byte[1], new byte[1], new byte[1],
				new byte[1] };
		this.spriteId = 0;
		this.playMode = 0;
		this.offsetX = (short) x;
		this.offsetY = (short) y;
		this.pauseFrames = pause;
		this.spriteId = id;
		FrameEntry cached;
		if ((cached = (FrameEntry) AnimatedSprite.cache.get(id + "")) != null) {
			this.loadData(cached.data);
		}
		// Only this constructor sets the three event positions to -1; the others leave them at 0,
		// so update() fires the mark and a type-0 action at seqPos 0 until setEvents changes them.
		this.markFrame = -1;
		this.actionFrame = -1;
		this.actionType = -1;
	}

	/**
	 * Chooses the play mode as the first constructor does, and also sets the drawing origin.
	 */
	public AnimatedSprite(final int id, final int x, final int y, final long endTime) {
		this.frames = new Vector();
		this.channels = new byte[][] { new byte[1], new byte[1], new byte[1],
				new byte[1] };
		this.spriteId = 0;
		this.playMode = 0;
		this.offsetX = (short) x;
		this.offsetY = (short) y;
		this.endTime = endTime;
		this.spriteId = (short) id;
		if (endTime == -1L) {
			this.playMode = 3;
		} else if (endTime == 0L) {
			this.playMode = 1;
		} else {
			this.playMode = 2;
		}
		FrameEntry cached;
		if ((cached = (FrameEntry) AnimatedSprite.cache.get(id + "")) != null) {
			this.loadData(cached.data);
		} else {
			// Only this constructor reports a missing entry, printing a console line with the id.
			System.out.println("khong co data " + id);
		}
	}

	/**
	 * Read only by play mode 3 in advanceSequence().
	 */
	public final void setLoopDelay(final byte delay) {
		this.loopDelay = delay;
	}

	/**
	 * Leaves play mode 0, so advanceSequence() plays the sequence once and then sets finished.
	 */
	public AnimatedSprite(final int id) {
		this.frames = new Vector();
		this.channels = new byte[][] { new byte[1], new byte[1], new byte[1],
				new byte[1] };
		this.spriteId = 0;
		this.playMode = 0;
		this.spriteId = id;
		FrameEntry cached;
		if ((cached = (FrameEntry) AnimatedSprite.cache.get(id + "")) != null) {
			this.loadData(cached.data);
		}
	}

	/**
	 * Reads the block in this order. First comes a signed-byte region count, with five unsigned
	 * bytes per region. Next comes a short group count; each group has a signed-byte entry count,
	 * and each entry has two shorts, a byte, a flip byte and a layer byte. Then comes an
	 * unsigned-byte sequence length with one short per step, one skipped byte, and three byte
	 * arrays, each led by a signed-byte length, for channels 0, 1 and 3. Any exception, such as a
	 * truncated block or a negative count, is printed, and the fields filled so far stay set.
	 */
	private void loadData(final byte[] data) {
		try {
			final DataInputStream in = new DataInputStream(
					new ByteArrayInputStream(data));
			final byte regionCount;
			// A count byte above 127 reads as negative and makes the array allocation throw.
			this.regions = new FramePart[(regionCount = in.readByte())];
			for (int i = 0; i < regionCount; ++i) {
				this.regions[i] = new FramePart(in.readUnsignedByte(),
						in.readUnsignedByte(), in.readUnsignedByte(),
						in.readUnsignedByte(), in.readUnsignedByte());
			}
			final short groupCount = in.readShort();
			for (int i = 0; i < groupCount; ++i) {
				final byte entryCount = in.readByte();
				final Vector primary = new Vector();
				final Vector secondary = new Vector();
				for (int j = 0; j < entryCount; ++j) {
					final FrameEntry entry = new FrameEntry(in.readShort(),
							in.readShort(), in.readByte());
					entry.flip = in.readByte();
					// Layer 0 entries go to the primary list and every other layer to secondary,
					// each list keeping file order.
					if ((entry.layer = in.readByte()) == 0) {
						primary.addElement(entry);
					} else {
						secondary.addElement(entry);
					}
				}
				// A group's position in frames is the value that sequence steps refer to.
				this.frames.addElement(new FrameGroup(primary, secondary));
			}
			final short keyCount = (short) in.readUnsignedByte();
			this.sequence = new byte[keyCount];
			for (int i = 0; i < keyCount; ++i) {
				// Only the low 8 bits of each short are kept.
				this.sequence[i] = (byte) in.readShort();
			}
			// The byte between the sequence and the channels is read and dropped, so the channel
			// lengths line up.
			in.readByte();
			final byte channel0Length = in.readByte();
			this.channels[0] = new byte[channel0Length];
			for (int i = 0; i < channel0Length; ++i) {
				this.channels[0][i] = in.readByte();
			}
			final byte channel1Length = in.readByte();
			this.channels[1] = new byte[channel1Length];
			for (int i = 0; i < channel1Length; ++i) {
				this.channels[1][i] = in.readByte();
			}
			final byte channel3Length = in.readByte();
			this.channels[3] = new byte[channel3Length];
			for (int i = 0; i < channel3Length; ++i) {
				this.channels[3][i] = in.readByte();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Draws the primary entries of the group at index, not at frameIndex, relative to x and y,
	 * ignoring offsetX, offsetY and pauseFrames; an index at or past frames.size() draws nothing.
	 */
	public final void drawWithTransform(final Graphics g, final int x, final int y,
			final int index, int transFlip) {
		if (index < this.frames.size()) {
			final FrameGroup group = (FrameGroup) this.frames.elementAt(index);
			try {
				final Vector list = group.primary;
				for (int i = 0; i < list.size(); ++i) {
					final FrameEntry entry = (FrameEntry) list.elementAt(i);
					final FramePart p = this.regions[entry.region];
					final ImageHolder ih;
					// The image is looked up for each entry; when ImageCache returns null, or its
					// image is null, that entry is skipped.
					if ((ih = ImageCache.get((short) this.spriteId)) != null
							&& ih.image != null) {
						final int entryX = entry.x;
						int srcW = p.width;
						int srcH = p.height;
						int srcX = p.srcX;
						int srcY = p.srcY;
						final int imgW = ih.image.getWidth();
						final int imgH = ih.image.getHeight();
						// Clamps the source rectangle to the image: a start beyond the edge moves
						// to 0, and a width or height that overruns is cut. For a 100-wide image
						// with srcX 90 and width 20, srcW becomes 10.
						if (srcX > imgW) {
							srcX = 0;
						}
						if (srcY > imgH) {
							srcY = 0;
						}
						if (srcX + srcW > imgW) {
							srcW = imgW - srcX;
						}
						if (srcY + srcH > imgH) {
							srcH = imgH - srcY;
						}
						// Entry flip 1 selects drawRegion transform 2, MIDP's mirror; any other
						// value draws untransformed.
						int flip = (entry.flip == 1) ? 2 : 0;
						int drawX;
						// For transFlip 2 or 6 the whole frame is mirrored around x: each entry's
						// flip is inverted and its left edge moves to -(entryX + srcW). An entry
						// at entryX 5 that is 20 wide then spans x-25 to x-5 instead of x+5 to
						// x+25.
						if (transFlip == 2 || transFlip == 6) {
							flip = ((flip == 2) ? 0 : 2);
							drawX = -(entryX + srcW);
						} else {
							drawX = entryX;
						}
						g.drawRegion(ih.image, srcX, srcY, srcW, srcH,
								flip, x + drawX, y + entry.y, 0);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Draws the secondary entries of the current frame at offsetX and offsetY, or nothing while
	 * the sprite is paused.
	 */
	public final void drawSecondaryLayer(
			final Graphics g) {
		if (this.pauseFrames > 0) {
			return;
		}
		if (this.frameIndex < this.frames.size()) {
			final FrameGroup group = (FrameGroup) this.frames
					.elementAt(this.frameIndex);
			try {
				final Vector list = group.secondary;
				for (int i = 0; i < list.size(); ++i) {
					final FrameEntry entry = (FrameEntry) list.elementAt(i);
					final FramePart p = this.regions[entry.region];
					final ImageHolder ih;
					if ((ih = ImageCache.get((short) this.spriteId)) != null
							&& ih.image != null) {
						final short entryX = entry.x;
						int srcW = p.width;
						int srcH = p.height;
						int srcX = p.srcX;
						int srcY = p.srcY;
						final int imgW = ih.image.getWidth();
						final int imgH = ih.image.getHeight();
						if (srcX > imgW) {
							srcX = 0;
						}
						if (srcY > imgH) {
							srcY = 0;
						}
						if (srcX + srcW > imgW) {
							srcW = imgW - srcX;
						}
						if (srcY + srcH > imgH) {
							srcH = imgH - srcY;
						}
						final int flip = (entry.flip == 1) ? 2 : 0;
						g.drawRegion(ih.image, srcX, srcY, srcW, srcH, flip,
								this.offsetX + entryX,
								this.offsetY + entry.y, 0);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Primary counterpart of drawSecondaryLayer, with the same pause rule and clamping.
	 */
	public final void drawPrimaryLayer(
			final Graphics g) {
		if (this.pauseFrames > 0) {
			return;
		}
		if (this.frameIndex < this.frames.size()) {
			final FrameGroup group = (FrameGroup) this.frames
					.elementAt(this.frameIndex);
			try {
				final Vector list = group.primary;
				for (int i = 0; i < list.size(); ++i) {
					final FrameEntry entry = (FrameEntry) list.elementAt(i);
					final FramePart p = this.regions[entry.region];
					final ImageHolder ih;
					if ((ih = ImageCache.get((short) this.spriteId)) != null
							&& ih.image != null) {
						final short entryX = entry.x;
						int srcW = p.width;
						int srcH = p.height;
						int srcX = p.srcX;
						int srcY = p.srcY;
						final int imgW = ih.image.getWidth();
						final int imgH = ih.image.getHeight();
						if (srcX > imgW) {
							srcX = 0;
						}
						if (srcY > imgH) {
							srcY = 0;
						}
						if (srcX + srcW > imgW) {
							srcW = imgW - srcX;
						}
						if (srcY + srcH > imgH) {
							srcH = imgH - srcY;
						}
						final int flip = (entry.flip == 1) ? 2 : 0;
						g.drawRegion(ih.image, srcX, srcY, srcW, srcH, flip,
								this.offsetX + entryX,
								this.offsetY + entry.y, 0);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Draws the secondary entries of the current frame relative to the caller's x and y; unlike
	 * the Layer methods it also draws during a pause.
	 */
	public final void drawSecondaryAt(final Graphics g, final int x, final int y) {
		if (this.frameIndex < this.frames.size()) {
			final FrameGroup group = (FrameGroup) this.frames
					.elementAt(this.frameIndex);
			try {
				final Vector list = group.secondary;
				for (int i = 0; i < list.size(); ++i) {
					final FrameEntry entry = (FrameEntry) list.elementAt(i);
					final FramePart p = this.regions[entry.region];
					final ImageHolder ih;
					if ((ih = ImageCache.get((short) this.spriteId)) != null
							&& ih.image != null) {
						final short entryX = entry.x;
						int srcW = p.width;
						int srcH = p.height;
						int srcX = p.srcX;
						int srcY = p.srcY;
						final int imgW = ih.image.getWidth();
						final int imgH = ih.image.getHeight();
						if (srcX > imgW) {
							srcX = 0;
						}
						if (srcY > imgH) {
							srcY = 0;
						}
						if (srcX + srcW > imgW) {
							srcW = imgW - srcX;
						}
						if (srcY + srcH > imgH) {
							srcH = imgH - srcY;
						}
						final int flip = (entry.flip == 1) ? 2 : 0;
						g.drawRegion(ih.image, srcX, srcY, srcW, srcH, flip, x
								+ entryX, y + entry.y, 0);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Primary counterpart of drawSecondaryAt.
	 */
	public final void drawPrimaryAt(
			final Graphics g, final int x, final int y) {
		if (this.frameIndex < this.frames.size()) {
			final FrameGroup group = (FrameGroup) this.frames
					.elementAt(this.frameIndex);
			try {
				short entryX = 0;
				final Vector list = group.primary;
				for (int i = 0; i < list.size(); ++i) {
					final FrameEntry entry = (FrameEntry) list.elementAt(i);
					final FramePart p = this.regions[entry.region];
					final ImageHolder ih;
					if ((ih = ImageCache.get((short) this.spriteId)) != null
							&& ih.image != null) {
						entryX = entry.x;
						int srcW = p.width;
						int srcH = p.height;
						int srcX = p.srcX;
						int srcY = p.srcY;
						final int imgW = ih.image.getWidth();
						final int imgH = ih.image.getHeight();
						if (srcX > imgW) {
							srcX = 0;
						}
						if (srcY > imgH) {
							srcY = 0;
						}
						if (srcX + srcW > imgW) {
							srcW = imgW - srcX;
						}
						if (srcY + srcH > imgH) {
							srcH = imgH - srcY;
						}
						final int flip = (entry.flip == 1) ? 2 : 0;
						g.drawRegion(ih.image, srcX, srcY, srcW, srcH, flip, x
								+ entryX, y + entry.y, 0);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Secondary counterpart of drawWithTransform, applying the same mirroring for transFlip 2 or 6
	 * to entryX in place.
	 */
	public final void drawTransformedSecondary(Graphics g, int x, int y, int index,
			int transFlip) {
		if (index < this.frames.size()) {
			FrameGroup group = (FrameGroup) this.frames.elementAt(index);
			try {
				Vector list = group.secondary;
				for (int i = 0; i < list.size(); ++i) {
					final FrameEntry entry = (FrameEntry) list.elementAt(i);
					final FramePart p = this.regions[entry.region];
					final ImageHolder ih;
					if ((ih = ImageCache.get((short) this.spriteId)) != null && ih.image != null) {
						int entryX = entry.x;
						int srcW = p.width;
						int srcH = p.height;
						int srcX = p.srcX;
						int srcY = p.srcY;
						final int imgW = ih.image.getWidth();
						final int imgH = ih.image.getHeight();
						if (srcX > imgW) {
							srcX = 0;
						}
						if (srcY > imgH) {
							srcY = 0;
						}
						if (srcX + srcW > imgW) {
							srcW = imgW - srcX;
						}
						if (srcY + srcH > imgH) {
							srcH = imgH - srcY;
						}
						int flip = (entry.flip == 1) ? 2 : 0;
						if (transFlip == 2 || transFlip == 6) {
							flip = ((flip == 2) ? 0 : 2);
							entryX = -(entryX + srcW);
						}
						g.drawRegion(ih.image, srcX, srcY, srcW, srcH, flip, x
								+ entryX, y + entry.y, 0);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Same as drawPrimaryLayer but without the pauseFrames check.
	 */
	public final void drawPrimaryUnpaused(final Graphics g) {
		if (this.frameIndex < this.frames.size()) {
			final FrameGroup group = (FrameGroup) this.frames
					.elementAt(this.frameIndex);
			try {
				final Vector list = group.primary;
				for (int i = 0; i < list.size(); ++i) {
					final FrameEntry entry = (FrameEntry) list.elementAt(i);
					final FramePart p = this.regions[entry.region];
					final ImageHolder ih;
					if ((ih = ImageCache.get((short) this.spriteId)) != null
							&& ih.image != null) {
						final short entryX = entry.x;
						int srcW = p.width;
						int srcH = p.height;
						int srcX = p.srcX;
						int srcY = p.srcY;
						final int imgW = ih.image.getWidth();
						final int imgH = ih.image.getHeight();
						if (srcX > imgW) {
							srcX = 0;
						}
						if (srcY > imgH) {
							srcY = 0;
						}
						if (srcX + srcW > imgW) {
							srcW = imgW - srcX;
						}
						if (srcY + srcH > imgH) {
							srcH = imgH - srcY;
						}
						final int flip = (entry.flip == 1) ? 2 : 0;
						g.drawRegion(ih.image, srcX, srcY, srcW, srcH, flip,
								this.offsetX + entryX,
								this.offsetY + entry.y, 0);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Same as drawSecondaryLayer but without the pauseFrames check.
	 */
	public final void drawSecondaryUnpaused(final Graphics g) {
		if (this.frameIndex < this.frames.size()) {
			final FrameGroup group = (FrameGroup) this.frames
					.elementAt(this.frameIndex);
			try {
				final Vector list = group.secondary;
				for (int i = 0; i < list.size(); ++i) {
					final FrameEntry entry = (FrameEntry) list.elementAt(i);
					FramePart p = this.regions[entry.region];
					ImageHolder ih;
					if ((ih = ImageCache.get((short) this.spriteId)) != null && ih.image != null) {
						short entryX = entry.x;
						int srcW = p.width;
						int srcH = p.height;
						int srcX = p.srcX;
						int srcY = p.srcY;
						final int imgW = ih.image.getWidth();
						final int imgH = ih.image.getHeight();
						if (srcX > imgW) {
							srcX = 0;
						}
						if (srcY > imgH) {
							srcY = 0;
						}
						if (srcX + srcW > imgW) {
							srcW = imgW - srcX;
						}
						if (srcY + srcH > imgH) {
							srcH = imgH - srcY;
						}
						final int flip = (entry.flip == 1) ? 2 : 0;
						g.drawRegion(ih.image, srcX, srcY, srcW, srcH, flip,
								this.offsetX + entryX,
								this.offsetY + entry.y, 0);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * actionFrame and markFrame are compared with seqPos, not with the frame index. At markFrame
	 * the game gets pendingEvent 20. At actionFrame, type 0 spawns particle kind 1, type 1 spawns
	 * kind 0, and other types go to Sparks.spawn.
	 */
	public final void setEvents(final int actionFrame, final int actionType, final int markFrame) {
		this.actionFrame = actionFrame;
		this.actionType = actionType;
		this.markFrame = markFrame;
	}

	/**
	 * Steps once per call: it reads the step at seqPos into frameIndex, fires any events for that
	 * seqPos, then advances. With a 3-step sequence and seqPos 2, frameIndex takes sequence[2],
	 * seqPos becomes 3 and wraps to 0, and finished is set while playback keeps looping. playMode,
	 * endTime and loopDelay are not consulted here.
	 */
	public final void update() {
		if (this.pauseFrames > 0) {
			// Each paused call returns before the sequence moves, so the first step is read one
			// call after the pause reaches 0.
			--this.pauseFrames;
			return;
		}
		if (this.sequence == null) {
			return;
		}
		if (this.seqPos < this.sequence.length) {
			this.frameIndex = this.sequence[this.seqPos];
		}
		if (this.markFrame != -1 && this.seqPos == this.markFrame) {
			// The mark leaves the sprite unchanged and only sets the shared pending event.
			GameCanvas.gameState.pendingEvent = 20;
		}
		if (this.actionFrame != -1 && this.actionType != -1
				&& this.seqPos == this.actionFrame) {
			if (this.actionType == 0) {
				final ParticleEffect effect = new ParticleEffect(1, this.offsetX, this.offsetY);
				// The spawned effect gets its column from DrawUtil.random(8).
				effect.column = DrawUtil.random(8);
				EffectList.items.addElement(effect);
			} else if (this.actionType == 1) {
				final ParticleEffect effect = new ParticleEffect(0, this.offsetX, this.offsetY);
				effect.column = DrawUtil.random(8);
				EffectList.items.addElement(effect);
			} else {
				Sparks.spawn(this.actionType, this.offsetX, this.offsetY, 0);
			}
		}
		++this.seqPos;
		if (this.seqPos >= this.sequence.length) {
			this.seqPos = 0;
			this.finished = true;
		}
	}

	/**
	 * Stepper driven by playMode that advances seqPos before reading the step; any exception, such
	 * as a null sequence, is swallowed.
	 */
	public final void advanceSequence() {
		try {
			switch (this.playMode) {
			case 0:
			case 1: {
				// Modes 0 and 1 play once: reaching the end resets seqPos to 0 and sets finished,
				// leaving frameIndex on the last step.
				if (++this.seqPos < this.sequence.length) {
					this.frameIndex = this.sequence[this.seqPos];
				}
				if (this.seqPos >= this.sequence.length) {
					this.seqPos = 0;
					this.finished = true;
					break;
				}
				break;
			}
			case 2: {
				// Mode 2 wraps before the read, so with 4 steps seqPos goes from 3 to 0 and
				// frameIndex takes sequence[0]. finished is set once the current time is past
				// endTime, and looping continues.
				if (++this.seqPos > this.sequence.length - 1) {
					this.seqPos = 0;
				}
				if (this.seqPos < this.sequence.length) {
					this.frameIndex = this.sequence[this.seqPos];
				}
				if (this.endTime - System.currentTimeMillis() < 0L) {
					this.finished = true;
					break;
				}
				break;
			}
			case 3: {
				// Mode 3 loops without setting finished. It resets only after seqPos exceeds the
				// length, so with 4 steps seqPos first reaches 5. With a loopDelay, seqPos keeps
				// counting up until loopDelay seconds have passed since lastTime.
				if (++this.seqPos < this.sequence.length) {
					this.frameIndex = this.sequence[this.seqPos];
				}
				if (this.seqPos > this.sequence.length) {
					if (this.loopDelay > 0) {
						if (System.currentTimeMillis() - this.lastTime > this.loopDelay * 1000) {
							this.seqPos = 0;
							this.lastTime = System.currentTimeMillis();
						}
						break;
					}
					this.seqPos = 0;
					break;
				}
				break;
			}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Drops the cache; initStatics() must run before another sprite is built.
	 */
	public static void clears() {
		AnimatedSprite.cache = null;
	}
}
