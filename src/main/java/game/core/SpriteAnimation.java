/*
 * Plays frame-based sprite animations whose layout comes from a byte blob stored in cache under
 * the id as a decimal string; if the id is absent, nothing loads and nothing paints. loadData
 * decodes image parts, groups of elements split into base and overlay lists, and a frame sequence
 * of group indexes. The paint methods cut each element's part out of the image ImageBank holds for
 * typeId. update and advance are two ways to move frameCursor through the sequence: update waits
 * out a start delay and fires events, while advance behaves according to mode.
 */
package game.core;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SpriteAnimation {
	/**
	 * Keyed by the id as a decimal string; the data field of each value holds the encoded
	 * animation that the constructors decode.
	 */
	public static Hashtable cache;
	/**
	 * loadData fills indexes 0, 1 and 3; index 2 keeps its one-byte placeholder.
	 */
	private byte[][] tables;
	/**
	 * Screen position used by the paint methods that take no x, y argument, and the point where
	 * update spawns effects.
	 */
	private short offsetX;
	private short offsetY;
	/**
	 * Number of update calls left before playback starts; while it is positive, update only counts
	 * it down, and paintBase and paintOverlay draw nothing.
	 */
	private int skipFrames;
	public Vector sequences;
	private FramePart[] parts;
	/**
	 * Group indexes in playback order; frameCursor indexes this array and currentFrame holds the
	 * selected entry.
	 */
	private byte[] frames;
	/**
	 * frameCursor values at which update spawns an effect (actionFrame with actionType) or sets
	 * the event timer (eventFrame); -1 disables each one.
	 */
	private int actionFrame;
	private int actionType;
	private int eventFrame;
	public boolean finished;
	private byte currentFrame;
	private int frameCursor;
	/**
	 * Time of the last mode 3 restart; it starts at 0, so the first restart with a loopTime is
	 * immediate.
	 */
	private long lastTime;
	public long lifetime;
	public int typeId;
	public boolean enabled;
	/**
	 * 3 when duration is -1, 1 when it is 0, and 2 otherwise; it is 0 for constructors without a
	 * duration, and advance treats 0 and 1 alike.
	 */
	private byte mode;
	public byte layer;
	public long endTime;
	/**
	 * Seconds mode 3 waits past the end before restarting; 0 restarts at once.
	 */
	private byte loopTime;

	public SpriteAnimation(int id, long duration, boolean flag1, boolean enabled, boolean flag2, int extra, byte layer) {
		this.sequences = new Vector();
		this.tables = (new byte[][]{new byte[1],new byte[1],new byte[1],new byte[1]});
		this.typeId = 0;
		this.mode = 0;
		this.endTime = duration;
		this.typeId = (short)id;
		this.layer = layer;
		// Example: duration -1 selects mode 3, 0 selects mode 1, and a time such as now plus 3000
		// selects mode 2, which loops until that moment.
		if (duration == -1L) {
			this.mode = 3;
		} else if (duration == 0L) {
			this.mode = 1;
		} else {
			this.mode = 2;
		}
		this.enabled = enabled;
		FrameElement se = (FrameElement)cache.get(new StringBuffer(String.valueOf(id)).toString());
		if (se != null) loadData(se.data);
	}

	public SpriteAnimation(int id, int x, int y, int delay) {
		this.sequences = new Vector();
		this.tables = (new byte[][]{new byte[1],new byte[1],new byte[1],new byte[1]});
		this.typeId = 0;
		this.mode = 0;
		this.offsetX = (short)x;
		this.offsetY = (short)y;
		// Example: a delay of 5 keeps the first five update calls from playing or painting.
		this.skipFrames = delay;
		this.typeId = id;
		FrameElement se = (FrameElement)cache.get(new StringBuffer(String.valueOf(id)).toString());
		// Setting -1 here keeps update from firing events until setActions supplies positions.
		this.eventFrame = -1;
		this.actionFrame = -1;
		this.actionType = -1;
		if (se != null) loadData(se.data);
	}

	public SpriteAnimation(int id, int x, int y, long duration) {
		this.sequences = new Vector();
		this.tables = (new byte[][]{new byte[1],new byte[1],new byte[1],new byte[1]});
		this.typeId = 0;
		this.mode = 0;
		this.offsetX = (short)x;
		this.offsetY = (short)y;
		this.endTime = duration;
		this.typeId = (short)id;
		if (duration == -1L) {
			this.mode = 3;
		} else if (duration == 0L) {
			this.mode = 1;
		} else {
			this.mode = 2;
		}
		FrameElement se = (FrameElement)cache.get(new StringBuffer(String.valueOf(id)).toString());
		if (se != null) loadData(se.data);
		else System.out.println(new StringBuffer("khong co data ").append(id).toString());
	}

	public void setLoopTime(byte i) {
		loopTime = i;
	}

	public SpriteAnimation(int imgId) {
		this.sequences = new Vector();
		this.tables = (new byte[][]{new byte[1],new byte[1],new byte[1],new byte[1]});
		this.typeId = 0;
		this.mode = 0;
		this.typeId = imgId;
		FrameElement v4 = (FrameElement)cache.get(new StringBuffer(String.valueOf(imgId)).toString());
		if (v4 != null) loadData(v4.data);
	}

	/**
	 * Reads, in order: a byte part count with five unsigned bytes per part; a short group count,
	 * where each group has a byte element count and each element has two shorts, a byte, a flip
	 * byte and an overlay byte; an unsigned byte frame count with one short per frame; one skipped
	 * byte; then three byte tables, each preceded by a byte length. A read failure is printed and
	 * keeps whatever was already read.
	 */
	private void loadData(byte[] data) {
		try {
			DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
			byte partCount = dis.readByte();
			this.parts = new FramePart[partCount];

			for(int i = 0; i < partCount; ++i) {
				this.parts[i] = new FramePart(dis.readUnsignedByte(), dis.readUnsignedByte(), dis.readUnsignedByte(), dis.readUnsignedByte(), dis.readUnsignedByte());
			}

			short groupCount = dis.readShort();

			for(int i = 0; i < groupCount; ++i) {
				byte elemCount = dis.readByte();
				Vector baseElems = new Vector();
				Vector overlayElems = new Vector();

				for(int j = 0; j < elemCount; ++j) {
					FrameElement fe = new FrameElement(dis.readShort(), dis.readShort(), dis.readByte());
					fe.flip = dis.readByte();
					fe.overlay = dis.readByte();
					// Overlay 0 sends an element to the base list and any other value to the
					// overlay list; each list keeps stream order.
					if(fe.overlay == 0) {
						baseElems.addElement(fe);
					} else {
						overlayElems.addElement(fe);
					}
				}

				this.sequences.addElement(new FrameGroup(baseElems, overlayElems));
			}

			short frameCount = (short)dis.readUnsignedByte();
			this.frames = new byte[frameCount];

			for(int i = 0; i < frameCount; ++i) {
				// Each frame is read as a short but kept as a byte, so only values from -128 to
				// 127 survive unchanged.
				this.frames[i] = (byte)dis.readShort();
			}

			dis.readByte();
			byte len0 = dis.readByte();
			this.tables[0] = new byte[len0];

			int j;
			for(j = 0; j < len0; ++j) {
				this.tables[0][j] = dis.readByte();
			}

			len0 = dis.readByte();
			this.tables[1] = new byte[len0];

			for(j = 0; j < len0; ++j) {
				this.tables[1][j] = dis.readByte();
			}

			len0 = dis.readByte();
			this.tables[3] = new byte[len0];

			for(j = 0; j < len0; ++j) {
				this.tables[3][j] = dis.readByte();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * groupIndex is the index of the group to draw, used instead of currentFrame. x and y are the
	 * screen position added to each element's offset.
	 */
	public final void paintBaseTransformed(Graphics g, int x, int y, int groupIndex, int transform) {
		if (groupIndex < this.sequences.size()) {
			FrameGroup f = (FrameGroup) this.sequences.elementAt(groupIndex);
			try {
				Vector group = f.base;
				for (int i = 0; i < group.size(); ++i) {
					FrameElement fe = (FrameElement) group.elementAt(i);
					FramePart fp = this.parts[fe.partIndex];
					ImageHolder img = ImageBank.get((short) this.typeId);
					// A missing image skips only this element, and the loop goes on with the next
					// one.
					if (img == null || img.image == null) continue;
					int px = fe.x;
					int pw = fp.width;
					int ph = fp.height;
					short sx = fp.srcX;
					short sy = fp.srcY;
					int iw = img.image.getWidth();
					int ih = img.image.getHeight();
					// Source origins beyond the image fall back to 0, and the size is clipped to
					// the image: with image width 64, srcX 50 and part width 20, only 14 columns
					// are drawn.
					if (sx > iw) sx = 0;
					if (sy > ih) sy = 0;
					if (sx + pw > iw) pw = iw - sx;
					if (sy + ph > ih) ph = ih - sy;
					// flip 1 selects drawRegion transform 2, the Sprite mirror; anchor 0 puts the
					// region's top-left corner at the target point.
					int trans = fe.flip == 1 ? 2 : 0;
					// transform 2 or 6 mirrors the whole group about the anchor by toggling each
					// transform and reflecting x. Example: x 10 with width 20 becomes -30, so the
					// element covers -30..-10 instead of 10..30.
					if (transform == 2 || transform == 6) {
						trans = (trans == 2) ? 0 : 2;
						px = -(px + pw);
					}
					g.drawRegion(img.image, sx, sy, pw, ph, trans, x + px, y + fe.y, 0);
				}
			} catch (Exception ex) {
				// An exception, such as a partIndex outside parts, is printed and ends drawing for
				// this call.
				ex.printStackTrace();
			}
		}
	}

	public final void paintOverlay(Graphics g) {
		if (this.skipFrames > 0) return;
		if (this.currentFrame < this.sequences.size()) {
			FrameGroup f = (FrameGroup) this.sequences.elementAt(this.currentFrame);
			try {
				Vector group = f.overlay;
				for (int i = 0; i < group.size(); ++i) {
					FrameElement fe = (FrameElement) group.elementAt(i);
					FramePart fp = this.parts[fe.partIndex];
					ImageHolder img = ImageBank.get((short) this.typeId);
					if (img == null || img.image == null) continue;
					short px = fe.x;
					int pw = fp.width;
					int ph = fp.height;
					short sx = fp.srcX;
					short sy = fp.srcY;
					int iw = img.image.getWidth();
					int ih = img.image.getHeight();
					if (sx > iw) sx = 0;
					if (sy > ih) sy = 0;
					if (sx + pw > iw) pw = iw - sx;
					if (sy + ph > ih) ph = ih - sy;
					int trans = fe.flip == 1 ? 2 : 0;
					g.drawRegion(img.image, sx, sy, pw, ph, trans, this.offsetX + px, this.offsetY + fe.y, 0);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Draws the current group's base elements at offsetX, offsetY plus each element's own
	 * position.
	 */
	public final void paintBase(Graphics g) {
		if (this.skipFrames > 0) return;
		if (this.currentFrame < this.sequences.size()) {
			FrameGroup f = (FrameGroup) this.sequences.elementAt(this.currentFrame);
			try {
				Vector group = f.base;
				for (int i = 0; i < group.size(); ++i) {
					FrameElement fe = (FrameElement) group.elementAt(i);
					FramePart fp = this.parts[fe.partIndex];
					ImageHolder img = ImageBank.get((short) this.typeId);
					if (img == null || img.image == null) continue;
					short px = fe.x;
					int pw = fp.width;
					int ph = fp.height;
					short sx = fp.srcX;
					short sy = fp.srcY;
					int iw = img.image.getWidth();
					int ih = img.image.getHeight();
					if (sx > iw) sx = 0;
					if (sy > ih) sy = 0;
					if (sx + pw > iw) pw = iw - sx;
					if (sy + ph > ih) ph = ih - sy;
					int trans = fe.flip == 1 ? 2 : 0;
					g.drawRegion(img.image, sx, sy, pw, ph, trans, this.offsetX + px, this.offsetY + fe.y, 0);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Same as paintBase, but ignores skipFrames, so it also draws during the start delay.
	 */
	public final void paintBaseUnpaused(Graphics g) {
		if (this.currentFrame < this.sequences.size()) {
			FrameGroup f = (FrameGroup) this.sequences.elementAt(this.currentFrame);
			try {
				Vector group = f.base;
				for (int i = 0; i < group.size(); ++i) {
					FrameElement fe = (FrameElement) group.elementAt(i);
					FramePart fp = this.parts[fe.partIndex];
					ImageHolder img = ImageBank.get((short) this.typeId);
					if (img == null || img.image == null) continue;
					short px = fe.x;
					int pw = fp.width;
					int ph = fp.height;
					short sx = fp.srcX;
					short sy = fp.srcY;
					int iw = img.image.getWidth();
					int ih = img.image.getHeight();
					if (sx > iw) sx = 0;
					if (sy > ih) sy = 0;
					if (sx + pw > iw) pw = iw - sx;
					if (sy + ph > ih) ph = ih - sy;
					int trans = fe.flip == 1 ? 2 : 0;
					g.drawRegion(img.image, sx, sy, pw, ph, trans, this.offsetX + px, this.offsetY + fe.y, 0);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Overlay counterpart of paintBaseUnpaused.
	 */
	public final void paintOverlayUnpaused(Graphics g) {
		if (this.currentFrame < this.sequences.size()) {
			FrameGroup f = (FrameGroup) this.sequences.elementAt(this.currentFrame);
			try {
				Vector group = f.overlay;
				for (int i = 0; i < group.size(); ++i) {
					FrameElement fe = (FrameElement) group.elementAt(i);
					FramePart fp = this.parts[fe.partIndex];
					ImageHolder img = ImageBank.get((short) this.typeId);
					if (img == null || img.image == null) continue;
					short px = fe.x;
					int pw = fp.width;
					int ph = fp.height;
					short sx = fp.srcX;
					short sy = fp.srcY;
					int iw = img.image.getWidth();
					int ih = img.image.getHeight();
					if (sx > iw) sx = 0;
					if (sy > ih) sy = 0;
					if (sx + pw > iw) pw = iw - sx;
					if (sy + ph > ih) ph = ih - sy;
					int trans = fe.flip == 1 ? 2 : 0;
					g.drawRegion(img.image, sx, sy, pw, ph, trans, this.offsetX + px, this.offsetY + fe.y, 0);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Overlay counterpart of paintBaseTransformed, with the same mirroring about x.
	 */
	public final void paintOverlayTransformed(Graphics g, int x, int y, int groupIndex, int transform) {
		if (groupIndex < this.sequences.size()) {
			FrameGroup f = (FrameGroup) this.sequences.elementAt(groupIndex);
			try {
				Vector group = f.overlay;
				for (int i = 0; i < group.size(); ++i) {
					FrameElement fe = (FrameElement) group.elementAt(i);
					FramePart fp = this.parts[fe.partIndex];
					ImageHolder img = ImageBank.get((short) this.typeId);
					if (img == null || img.image == null) continue;
					int px = fe.x;
					int pw = fp.width;
					int ph = fp.height;
					short sx = fp.srcX;
					short sy = fp.srcY;
					int iw = img.image.getWidth();
					int ih = img.image.getHeight();
					if (sx > iw) sx = 0;
					if (sy > ih) sy = 0;
					if (sx + pw > iw) pw = iw - sx;
					if (sy + ph > ih) ph = ih - sy;
					int trans = fe.flip == 1 ? 2 : 0;
					if (transform == 2 || transform == 6) {
						trans = (trans == 2) ? 0 : 2;
						px = -(px + pw);
					}
					g.drawRegion(img.image, sx, sy, pw, ph, trans, x + px, y + fe.y, 0);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Draws the current group's overlay at x, y instead of the stored offset, and ignores
	 * skipFrames.
	 */
	public final void paintOverlayAt(Graphics g, int x, int y) {
		if (this.currentFrame < this.sequences.size()) {
			FrameGroup f = (FrameGroup) this.sequences.elementAt(this.currentFrame);
			try {
				Vector group = f.overlay;
				for (int i = 0; i < group.size(); ++i) {
					FrameElement fe = (FrameElement) group.elementAt(i);
					FramePart fp = this.parts[fe.partIndex];
					ImageHolder img = ImageBank.get((short) this.typeId);
					if (img == null || img.image == null) continue;
					short px = fe.x;
					int pw = fp.width;
					int ph = fp.height;
					short sx = fp.srcX;
					short sy = fp.srcY;
					int iw = img.image.getWidth();
					int ih = img.image.getHeight();
					if (sx > iw) sx = 0;
					if (sy > ih) sy = 0;
					if (sx + pw > iw) pw = iw - sx;
					if (sy + ph > ih) ph = ih - sy;
					int trans = fe.flip == 1 ? 2 : 0;
					g.drawRegion(img.image, sx, sy, pw, ph, trans, x + px, y + fe.y, 0);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public final void paintBaseAt(Graphics g, int x, int y) {
		if (this.currentFrame < this.sequences.size()) {
			FrameGroup f = (FrameGroup) this.sequences.elementAt(this.currentFrame);
			try {
				Vector group = f.base;
				for (int i = 0; i < group.size(); ++i) {
					FrameElement fe = (FrameElement) group.elementAt(i);
					FramePart fp = this.parts[fe.partIndex];
					ImageHolder img = ImageBank.get((short) this.typeId);
					if (img == null || img.image == null) continue;
					short px = fe.x;
					int pw = fp.width;
					int ph = fp.height;
					short sx = fp.srcX;
					short sy = fp.srcY;
					int iw = img.image.getWidth();
					int ih = img.image.getHeight();
					if (sx > iw) sx = 0;
					if (sy > ih) sy = 0;
					if (sx + pw > iw) pw = iw - sx;
					if (sy + ph > ih) ph = ih - sy;
					int trans = fe.flip == 1 ? 2 : 0;
					g.drawRegion(img.image, sx, sy, pw, ph, trans, x + px, y + fe.y, 0);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * frame and event are frameCursor values. Type 0 or 1 spawns a ParticleEffect of kind 1 or 0
	 * at the offset with a random column, and any other type is passed to EffectSpawner.spawn.
	 */
	public final void setActions(int frame, int type, int event) {
		this.actionFrame = frame;
		this.actionType = type;
		this.eventFrame = event;
	}

	/**
	 * One playback step: after the delay, it shows frames[frameCursor], fires any event set for
	 * that cursor, then moves on. Past the last frame, the cursor wraps to 0 and finished is set.
	 * Example: with three frames, the fourth call shows frames[0] again, and later calls keep
	 * looping.
	 */
	public final void update() {
		if (this.skipFrames > 0) {
			--this.skipFrames;
			return;
		}

		if (this.frames == null) return;
		if (this.frameCursor < this.frames.length) {
			this.currentFrame = this.frames[this.frameCursor];
		}

		ParticleEffect p;
		if (this.eventFrame != -1 && this.frameCursor == this.eventFrame) {
			// Example: with at least four frames, setActions(-1, -1, 3) sets the event timer to 20
			// on the fourth call after the delay.
			GameCanvas.gameState.eventTimer = 20;
		}

		if (this.actionFrame != -1 && this.actionType != -1 && this.frameCursor == this.actionFrame) {
			int rx;
			if (this.actionType == 0) {
				p = new ParticleEffect(1, this.offsetX, this.offsetY);
				rx = GameUtil.random(8);
				p.column = rx;
				FxPlayer.effects.addElement(p);
			} else if (this.actionType == 1) {
				p = new ParticleEffect(0, this.offsetX, this.offsetY);
				rx = GameUtil.random(8);
				p.column = rx;
				FxPlayer.effects.addElement(p);
			} else {
				EffectSpawner.spawn(this.actionType, this.offsetX, this.offsetY, 0);
			}
		}

		++this.frameCursor;
		if (this.frameCursor >= this.frames.length) {
			this.frameCursor = 0;
			this.finished = true;
		}
	}

	/**
	 * Mode-driven alternative to update: it increments frameCursor before reading frames, does not
	 * wait for skipFrames and fires no events. Any exception, including frames being null when
	 * nothing was loaded, is swallowed.
	 */
	public final void advance() {
		try {
			switch (this.mode) {
			// Example: with three frames, calls show frames[1] and then frames[2], and the third
			// call wraps the cursor to 0 and sets finished.
			case 0:
			case 1:
				++this.frameCursor;
				if (this.frameCursor < this.frames.length) {
					this.currentFrame = this.frames[this.frameCursor];
				}

				if (this.frameCursor >= this.frames.length) {
					this.frameCursor = 0;
					this.finished = true;
				}
				break;
			// Loops over every entry, wrapping before it reads, until the clock passes endTime;
			// from then on, each call sets finished while playback continues.
			case 2:
				++this.frameCursor;
				if (this.frameCursor > this.frames.length - 1) {
					this.frameCursor = 0;
				}

				if (this.frameCursor < this.frames.length) {
					this.currentFrame = this.frames[this.frameCursor];
				}

				if (this.endTime - System.currentTimeMillis() < 0L) {
					this.finished = true;
				}
				break;
			case 3:
				++this.frameCursor;
				if (this.frameCursor < this.frames.length) {
					this.currentFrame = this.frames[this.frameCursor];
				}

				// Wraps only once the cursor is past length, one call after the last entry. With
				// loopTime 2, it then waits until more than 2000 ms have passed since lastTime,
				// holding the last shown frame meanwhile. Mode 3 never sets finished.
				if (this.frameCursor > this.frames.length) {
					if (loopTime > 0) {
						if (System.currentTimeMillis() - lastTime > loopTime * 1000) {
							this.frameCursor = 0;
							lastTime = System.currentTimeMillis();
							return;
						}
					} else {
						this.frameCursor = 0;
					}
				}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Creates the shared cache that every constructor reads; after clears, this must run again
	 * before new animations are built.
	 */
	public static void cinitclone() {
		cache = new Hashtable();
	}

	public static void clears() {
		cache = null;
	}

	static {
		// Passes 48 to Static.regClass, then creates the cache when the class loads.
		Static.regClass(48);
		cinitclone();
	}
}
