/*
 * Plays frame-based sprite animations whose layout bytes come from the static cache, keyed by the
 * id as a decimal string. When cached data exists, constructors call load, which parses it into
 * image regions, frame groups split into primary and secondary cells, a frame-index sequence and
 * action byte arrays. update or advance moves a cursor through the sequence to choose
 * currentFrame, and the paint methods draw that group's cells, or a caller-chosen group, from the
 * ImageCache image for spriteId.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SpriteAnimation {

	/**
	 * Source rectangles in the sprite image, indexed by each FrameCell's regionIndex; null until
	 * load reaches them.
	 */
	private FramePart[] regions;

	/**
	 * load fills entries 0, 1 and 3; entry 2 keeps its one-byte default.
	 */
	private byte[][] actionData;

	/**
	 * Maps cursor position to frame-group index; each entry is read as a short and narrowed to a
	 * byte.
	 */
	private byte[] frameIndices;

	private byte currentFrame;

	private int frameCursor;

	public boolean finished;

	private short offsetX;

	private short offsetY;

	private byte delaySeconds;

	public int spriteId;

	public long lifetime;

	public boolean mirrored;

	/**
	 * 3 for deadline -1 (loops with an optional pause), 1 for deadline 0 (plays once), 2 otherwise
	 * (loops until the deadline); constructors without a deadline leave 0, which advance treats
	 * like 1.
	 */
	private byte playMode;

	/**
	 * Maps the id as a decimal string, such as "12", to a FrameCell whose data holds the bytes
	 * load parses.
	 */
	public static Hashtable cache;

	public byte layer;

	/**
	 * Ticks update waits before playing; while above 0, paintPrimary and paintSecondary draw
	 * nothing.
	 */
	private int delayFrames;

	/**
	 * Start of the current mode 3 pause; it begins at 0, so the first pause ends at once.
	 */
	private long lastTickTime;

	public long deadline;

	/**
	 * Cursor position at which update spawns the triggerType effect; -1 disables it.
	 */
	private int triggerFrame;

	private int triggerType;

	/**
	 * Cursor position at which update sets the game state's eventTimer to 20; -1 disables it.
	 */
	private int eventFrame;

	/**
	 * Frame groups in file order, each holding one frame's primary (layerType 0) and secondary
	 * cells.
	 */
	public Vector frameGroups = new Vector();

	static {
		Static.regClass(48);
		cinitclone();
	}

	/**
	 * Creates an empty cache; clears sets it to null and every constructor calls cache.get, so
	 * this must run again before the next construction.
	 */
	public static void cinitclone() {
		cache = new Hashtable();
	}

	public SpriteAnimation(int id, long deadline, boolean unusedFlag, boolean mirrored,
			boolean extraFlag, int extraValue, byte layer) {
		this.actionData = (new byte[][] { new byte[1], new byte[1], new byte[1], new byte[1] });

		this.spriteId = 0;

		this.playMode = 0;

		this.deadline = deadline;

		// The id is narrowed to 16 bits, so 70000 is stored as 4464; the paint methods narrow
		// again for ImageCache.
		this.spriteId = (short) id;
		this.layer = layer;

		if (deadline == -1L) {
			this.playMode = 3;
		} else if (deadline == 0L) {
			this.playMode = 1;
		} else
			this.playMode = 2;

		this.mirrored = mirrored;
		FrameCell cached;
		// Without cached data nothing loads: frameIndices stays null, update returns early and the
		// paint methods find no groups.
		if ((cached = (FrameCell) cache.get(new StringBuffer().append(id).toString())) != null)
			load(cached.data);
	}

	public SpriteAnimation(int id, int x, int y, int delay) {
		this.actionData = (new byte[][] { new byte[1], new byte[1], new byte[1], new byte[1] });

		this.spriteId = 0;

		this.playMode = 0;

		this.offsetX = (short) x;
		this.offsetY = (short) y;
		this.delayFrames = delay;

		this.spriteId = id;

		FrameCell cached = (FrameCell) cache.get(new StringBuffer().append(id).toString());
		// Only this constructor starts the event and trigger positions at -1.
		this.eventFrame = -1;
		this.triggerFrame = -1;
		this.triggerType = -1;
		if (cached != null)
			load(cached.data);
	}

	/**
	 * Animation có kèm toạ độ
	 */
	public SpriteAnimation(int id, int x, int y, long deadline) {
		this.actionData = (new byte[][] { new byte[1], new byte[1], new byte[1], new byte[1] });

		this.spriteId = 0;

		this.playMode = 0;

		this.offsetX = (short) x;
		this.offsetY = (short) y;
		this.deadline = deadline;
		this.spriteId = (short) id;

		if (deadline == -1L) {
			this.playMode = 3;
		} else if (deadline == 0L) {
			this.playMode = 1;
		} else
			this.playMode = 2;

		FrameCell cached;
		if ((cached = (FrameCell) cache.get(new StringBuffer().append(id).toString())) != null)
			load(cached.data);
		else
			System.out.println(new StringBuffer().append("khong co data ").append(id).toString());
	}

	public final void setDelaySeconds(byte seconds) {
		this.delaySeconds = seconds;
	}

	public SpriteAnimation(int id) {
		this.actionData = (new byte[][] { new byte[1], new byte[1], new byte[1], new byte[1] });

		this.spriteId = 0;

		this.playMode = 0;

		this.spriteId = id;

		FrameCell cached;
		if ((cached = (FrameCell) cache.get(new StringBuffer().append(id).toString())) != null)
			load(cached.data);
	}

	/**
	 * Reads in order: region count and five unsigned bytes per region; short group count and, per
	 * group, a cell count and cells of short, short, byte, flipped byte and layerType byte;
	 * unsigned frame count and one short per index; one skipped byte; then three length-prefixed
	 * arrays for actionData 0, 1 and 3.
	 */
	private void load(byte[] bytes) {
		try {
			DataInputStream in;
			// Counts read with readByte are signed: a region count of 200 reads as -56, so the
			// allocation throws and the catch ends loading.
			byte regionCount = (in = new DataInputStream(new ByteArrayInputStream(bytes))).readByte();

			this.regions = new FramePart[regionCount];

			int i = 0;
			while (i < regionCount) {
				this.regions[i] = new FramePart(in.readUnsignedByte(), in.readUnsignedByte(), in.readUnsignedByte(),
						in.readUnsignedByte(), in.readUnsignedByte());
				i++;
			}

			short groupCount = in.readShort();

			i = 0;
			while (i < groupCount) {
				// A cell count above 127 reads as negative and yields a group with no cells.
				byte cellCount = in.readByte();

				Vector primary = new Vector();
				Vector secondary = new Vector();
				for (int j = 0; j < cellCount; j++) {
					FrameCell cell;
					(cell = new FrameCell(in.readShort(), in.readShort(), in.readByte())).flipped = in.readByte();

					cell.layerType = in.readByte();
					if (cell.layerType == 0)
						primary.addElement(cell);
					else
						secondary.addElement(cell);
				}
				this.frameGroups.addElement(new FrameGroup(primary, secondary));
				i++;
			}

			short frameCount = (short) in.readUnsignedByte();

			this.frameIndices = new byte[frameCount];

			for (i = 0; i < frameCount; i++)
				this.frameIndices[i] = (byte) in.readShort();
			in.readByte();
			byte length = in.readByte();
			this.actionData[0] = new byte[length];
			for (i = 0; i < length; i++)
				this.actionData[0][i] = in.readByte();
			length = in.readByte();
			this.actionData[1] = new byte[length];
			for (i = 0; i < length; i++)
				this.actionData[1][i] = in.readByte();
			length = in.readByte();
			this.actionData[3] = new byte[length];
			for (i = 0; i < length; i++)
				this.actionData[3][i] = in.readByte();
		} catch (Exception e) {
			// A failure keeps whatever was parsed so far; if frameIndices was not reached, update
			// and advance do nothing.
			e.printStackTrace();
		}
	}

	/**
	 * Draws a caller-chosen group's primary cells at baseX, baseY, mirroring about baseX for
	 * directions 2 and 6; out-of-range groups draw nothing, and an exception stops the remaining
	 * cells.
	 */
	public final void paintGroupMirrored(Graphics graphics, int baseX, int baseY, int groupIndex, int direction) {
		if (groupIndex < frameGroups.size()) {
			FrameGroup fg = (FrameGroup) frameGroups.elementAt(groupIndex);
			try {
				Vector vector = fg.primaryCells;
				for (int i = 0; i < vector.size(); i++) {
					FrameCell fc;
					FramePart fp = regions[(fc = (FrameCell) vector.elementAt(i)).regionIndex];
					ImageEntry ie;
					// The image is looked up per cell; a missing entry or image skips that cell.
					if ((ie = ImageCache.get((short) spriteId)) != null && ie.image != null) {
						int cellX = fc.x;
						int w = fp.width;
						int h = fp.height;
						int sx = fp.srcX;
						int sy = fp.srcY;
						int iw = ie.image.getWidth();
						int ih = ie.image.getHeight();
						// Clamp the source rectangle: a start past the edge restarts at 0, and an
						// overrun is trimmed, e.g. image width 64, srcX 50, width 20 gives width
						// 14.
						if (sx > iw) {
							sx = 0;
						}
						if (sy > ih) {
							sy = 0;
						}
						if (sx + w > iw) {
							w = iw - sx;
						}
						if (sy + h > ih) {
							h = ih - sy;
						}
						// Transform 2 is the MIDP mirror transform, applied to cells stored with
						// flipped 1.
						int trans = fc.flipped == 1 ? 2 : 0;
						// hướng 2 hoặc 6: lật ngang hình và toạ độ
						if (direction == 2 || direction == 6) {
							if (trans == 2) {
								trans = 0;
							} else {
								trans = 2;
							}
							// Reflects the span: a cell at cellX 5 with width 10 covered 5 to 15
							// and now covers -15 to -5.
							cellX = -(cellX + w);
						}
						graphics.drawRegion(ie.image, sx, sy, w, h, trans, baseX + cellX, baseY + fc.y, 0);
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
	 * Draws the current frame's secondary cells at offsetX, offsetY, except while the start delay
	 * counts down.
	 */
	public final void paintSecondary(Graphics graphics) {
		if (delayFrames > 0) {
			return;
		}
		if (currentFrame < frameGroups.size()) {
			FrameGroup fg = (FrameGroup) frameGroups.elementAt(currentFrame);
			try {
				Vector vector = fg.secondaryCells;
				for (int i = 0; i < vector.size(); i++) {
					FrameCell fc;
					FramePart fp = regions[(fc = (FrameCell) vector.elementAt(i)).regionIndex];
					ImageEntry ie;
					if ((ie = ImageCache.get((short) spriteId)) != null && ie.image != null) {
						short cellX = fc.x;
						int w = fp.width;
						int h = fp.height;
						int sx = fp.srcX;
						int sy = fp.srcY;
						int iw = ie.image.getWidth();
						int ih = ie.image.getHeight();
						if (sx > iw) {
							sx = 0;
						}
						if (sy > ih) {
							sy = 0;
						}
						if (sx + w > iw) {
							w = iw - sx;
						}
						if (sy + h > ih) {
							h = ih - sy;
						}
						int trans = fc.flipped == 1 ? 2 : 0;
						graphics.drawRegion(ie.image, sx, sy, w, h, trans, offsetX + cellX, offsetY + fc.y, 0);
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
	 * Primary-cell counterpart of paintSecondary, also blank during the start delay.
	 */
	public final void paintPrimary(Graphics graphics) {
		if (delayFrames > 0) {
			return;
		}
		if (currentFrame < frameGroups.size()) {
			FrameGroup fg = (FrameGroup) frameGroups.elementAt(currentFrame);
			try {
				Vector vector = fg.primaryCells;
				for (int i = 0; i < vector.size(); i++) {
					FrameCell fc;
					FramePart fp = regions[(fc = (FrameCell) vector.elementAt(i)).regionIndex];
					ImageEntry ie;
					if ((ie = ImageCache.get((short) spriteId)) != null && ie.image != null) {
						short cellX = fc.x;
						int w = fp.width;
						int h = fp.height;
						int sx = fp.srcX;
						int sy = fp.srcY;
						int iw = ie.image.getWidth();
						int ih = ie.image.getHeight();
						if (sx > iw) {
							sx = 0;
						}
						if (sy > ih) {
							sy = 0;
						}
						if (sx + w > iw) {
							w = iw - sx;
						}
						if (sy + h > ih) {
							h = ih - sy;
						}
						int trans = fc.flipped == 1 ? 2 : 0;
						graphics.drawRegion(ie.image, sx, sy, w, h, trans, offsetX + cellX, offsetY + fc.y, 0);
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
	 * Like paintPrimary but draws even while delayFrames is above 0.
	 */
	public final void paintPrimaryAlways(Graphics graphics) {
		if (currentFrame < frameGroups.size()) {
			FrameGroup fg = (FrameGroup) frameGroups.elementAt(currentFrame);
			try {
				Vector vector = fg.primaryCells;
				for (int i = 0; i < vector.size(); i++) {
					FrameCell fc;
					FramePart fp = regions[(fc = (FrameCell) vector.elementAt(i)).regionIndex];
					ImageEntry ie;
					if ((ie = ImageCache.get((short) spriteId)) != null && ie.image != null) {
						short cellX = fc.x;
						int w = fp.width;
						int h = fp.height;
						int sx = fp.srcX;
						int sy = fp.srcY;
						int iw = ie.image.getWidth();
						int ih = ie.image.getHeight();
						if (sx > iw) {
							sx = 0;
						}
						if (sy > ih) {
							sy = 0;
						}
						if (sx + w > iw) {
							w = iw - sx;
						}
						if (sy + h > ih) {
							h = ih - sy;
						}
						int trans = fc.flipped == 1 ? 2 : 0;
						graphics.drawRegion(ie.image, sx, sy, w, h, trans, offsetX + cellX, offsetY + fc.y, 0);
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
	 * Like paintSecondary but ignores the start delay.
	 */
	public final void paintSecondaryAlways(Graphics graphics) {
		if (currentFrame < frameGroups.size()) {
			FrameGroup fg = (FrameGroup) frameGroups.elementAt(currentFrame);
			try {
				Vector vector = fg.secondaryCells;
				for (int i = 0; i < vector.size(); i++) {
					FrameCell fc;
					FramePart fp = regions[(fc = (FrameCell) vector.elementAt(i)).regionIndex];
					ImageEntry ie;
					if ((ie = ImageCache.get((short) spriteId)) != null && ie.image != null) {
						short cellX = fc.x;
						int w = fp.width;
						int h = fp.height;
						int sx = fp.srcX;
						int sy = fp.srcY;
						int iw = ie.image.getWidth();
						int ih = ie.image.getHeight();
						if (sx > iw) {
							sx = 0;
						}
						if (sy > ih) {
							sy = 0;
						}
						if (sx + w > iw) {
							w = iw - sx;
						}
						if (sy + h > ih) {
							h = ih - sy;
						}
						int trans = fc.flipped == 1 ? 2 : 0;
						graphics.drawRegion(ie.image, sx, sy, w, h, trans, offsetX + cellX, offsetY + fc.y, 0);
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
	 * Secondary-cell counterpart of paintGroupMirrored, with the same mirroring for directions 2
	 * and 6.
	 */
	public final void paintSecondaryGroupMirrored(Graphics graphics, int baseX, int baseY, int groupIndex,
			int direction) {
		if (groupIndex < frameGroups.size()) {
			FrameGroup fg = (FrameGroup) frameGroups.elementAt(groupIndex);
			try {
				Vector vector = fg.secondaryCells;
				for (int i = 0; i < vector.size(); i++) {
					FrameCell fc;
					FramePart fp = regions[(fc = (FrameCell) vector.elementAt(i)).regionIndex];
					ImageEntry ie;
					if ((ie = ImageCache.get((short) spriteId)) != null && ie.image != null) {
						int cellX = fc.x;
						int w = fp.width;
						int h = fp.height;
						int sx = fp.srcX;
						int sy = fp.srcY;
						int iw = ie.image.getWidth();
						int ih = ie.image.getHeight();
						if (sx > iw) {
							sx = 0;
						}
						if (sy > ih) {
							sy = 0;
						}
						if (sx + w > iw) {
							w = iw - sx;
						}
						if (sy + h > ih) {
							h = ih - sy;
						}
						int trans = fc.flipped == 1 ? 2 : 0;
						// hướng 2 hoặc 6: lật ngang hình và toạ độ
						if (direction == 2 || direction == 6) {
							if (trans == 2) {
								trans = 0;
							} else {
								trans = 2;
							}
							cellX = -(cellX + w);
						}
						graphics.drawRegion(ie.image, sx, sy, w, h, trans, baseX + cellX, baseY + fc.y, 0);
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
	 * Draws the current frame's primary cells at baseX, baseY instead of the stored offset,
	 * without direction mirroring.
	 */
	public final void paintGroup(Graphics graphics, int baseX, int baseY) {
		if (currentFrame < frameGroups.size()) {
			FrameGroup fg = (FrameGroup) frameGroups.elementAt(currentFrame);
			try {
				Vector vector = fg.primaryCells;
				for (int i = 0; i < vector.size(); i++) {
					FrameCell fc;
					FramePart fp = regions[(fc = (FrameCell) vector.elementAt(i)).regionIndex];
					ImageEntry ie;
					if ((ie = ImageCache.get((short) spriteId)) != null && ie.image != null) {
						short cellX = fc.x;
						int w = fp.width;
						int h = fp.height;
						int sx = fp.srcX;
						int sy = fp.srcY;
						int iw = ie.image.getWidth();
						int ih = ie.image.getHeight();
						if (sx > iw) {
							sx = 0;
						}
						if (sy > ih) {
							sy = 0;
						}
						if (sx + w > iw) {
							w = iw - sx;
						}
						if (sy + h > ih) {
							h = ih - sy;
						}
						graphics.drawRegion(ie.image, sx, sy, w, h, fc.flipped == 1 ? 2 : 0, baseX + cellX,
								baseY + fc.y, 0);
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
	 * Secondary-cell version of paintGroup.
	 */
	public final void paintSecondaryGroup(Graphics graphics, int baseX, int baseY) {
		if (currentFrame < frameGroups.size()) {
			FrameGroup fg = (FrameGroup) frameGroups.elementAt(currentFrame);
			try {
				Vector vector = fg.secondaryCells;
				for (int i = 0; i < vector.size(); i++) {
					FrameCell fc;
					FramePart fp = regions[(fc = (FrameCell) vector.elementAt(i)).regionIndex];
					ImageEntry ie;
					if ((ie = ImageCache.get((short) spriteId)) != null && ie.image != null) {
						short cellX = fc.x;
						int w = fp.width;
						int h = fp.height;
						int sx = fp.srcX;
						int sy = fp.srcY;
						int iw = ie.image.getWidth();
						int ih = ie.image.getHeight();
						if (sx > iw) {
							sx = 0;
						}
						if (sy > ih) {
							sy = 0;
						}
						if (sx + w > iw) {
							w = iw - sx;
						}
						if (sy + h > ih) {
							h = ih - sy;
						}
						graphics.drawRegion(ie.image, sx, sy, w, h, fc.flipped == 1 ? 2 : 0, baseX + cellX,
								baseY + fc.y, 0);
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
	 * Sets the positions update checks; the trigger is off if either triggerFrame or triggerType
	 * is -1.
	 */
	public final void setTriggers(int triggerFrame, int triggerType, int eventFrame) {
		this.triggerFrame = triggerFrame;
		this.triggerType = triggerType;
		this.eventFrame = eventFrame;
	}

	/**
	 * One tick: waits out delayFrames, shows the group at the cursor, fires event and trigger,
	 * then moves on. With three entries, calls show 0, 1, 2; the third wraps the cursor to 0 and
	 * sets finished, and playback keeps looping.
	 */
	public final void update() {
		if (this.delayFrames > 0) {
			this.delayFrames -= 1;
			return;
		}

		if (this.frameIndices == null)
			return;
		// The shown frame changes at every cursor, the last one included.
		if (this.frameCursor < this.frameIndices.length) {
			this.currentFrame = this.frameIndices[this.frameCursor];
		}

		if ((this.eventFrame != -1) && (this.frameCursor == this.eventFrame)) {
			GameMain.gameState.eventTimer = 20;
		}
		if ((this.triggerFrame != -1) && (this.triggerType != -1))
			if (this.frameCursor == this.triggerFrame) {
				// Type 0 adds a ParticleEffect of kind 1 and type 1 one of kind 0, at the
				// animation's offset with frame from Utils.randomInt(8); other types go to
				// Effects.spawn.
				if (this.triggerType == 0) {
					ParticleEffect effect = new ParticleEffect(1, this.offsetX, this.offsetY);
					effect.frame = Utils.randomInt(8);
					EffectManager.particles.addElement(effect);
				} else if (this.triggerType == 1) {
					ParticleEffect effect = new ParticleEffect(0, this.offsetX, this.offsetY);
					effect.frame = Utils.randomInt(8);
					EffectManager.particles.addElement(effect);
				} else {
					Effects.spawn(this.triggerType, this.offsetX, this.offsetY, 0);
				}
			}
		this.frameCursor = this.frameCursor + 1;
		if (this.frameCursor >= this.frameIndices.length) {
			this.frameCursor = 0;
			this.finished = true;
		}
	}

	/**
	 * Steps frames by playMode, with no delay or triggers; the cursor moves before reading, so
	 * from cursor 0 the first call shows entry 1. Swallowed exceptions make unloaded animations a
	 * no-op.
	 */
	public final void advance() {
		try {
			switch (this.playMode) {
			case 0:
			case 1:
				// Plays once: with three entries the third call wraps the cursor to 0 and sets
				// finished, leaving currentFrame on entry 2.
				this.frameCursor = this.frameCursor + 1;
				if (this.frameCursor < this.frameIndices.length) {
					this.currentFrame = this.frameIndices[this.frameCursor];
				}
				if (this.frameCursor >= this.frameIndices.length) {
					this.frameCursor = 0;
					this.finished = true;
				}
				break;
			// Loops, wrapping to entry 0, and marks finished once the clock passes deadline, but
			// keeps looping afterwards.
			case 2:
				this.frameCursor = this.frameCursor + 1;
				if (this.frameCursor > this.frameIndices.length - 1) {
					this.frameCursor = 0;
				}
				if (this.frameCursor < this.frameIndices.length) {
					this.currentFrame = this.frameIndices[this.frameCursor];
				}
				if (this.deadline - System.currentTimeMillis() < 0L) {
					this.finished = true;
				}
				break;
			// Holds the last entry: with three entries, once the cursor passes 3 it resets only
			// after delaySeconds since lastTickTime, or at once if delaySeconds is 0 or less; the
			// cursor keeps counting while it waits.
			case 3:
				this.frameCursor = this.frameCursor + 1;
				if (this.frameCursor < this.frameIndices.length) {
					this.currentFrame = this.frameIndices[this.frameCursor];
				}
				if (this.frameCursor > this.frameIndices.length)
					if (this.delaySeconds > 0) {
						if (System.currentTimeMillis() - this.lastTickTime > this.delaySeconds * 1000) {
							this.frameCursor = 0;
							this.lastTickTime = System.currentTimeMillis();
						}
					} else
						this.frameCursor = 0;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Drops the cache; see cinitclone for the order this requires.
	 */
	public static void clears() {
		cache = null;
	}
}
