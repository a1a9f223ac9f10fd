/*
 * Loads a frame-based sprite animation from byte data cached under its id, steps through its
 * sequence and draws the current frame from the image that ImageCache holds for the same id.
 * Constructors take the bytes from the static cache. loadData splits them into image parts, frames
 * made of base and overlay element lists, and the frame index for each step. update or
 * advanceByMode moves stepIndex, copies that step's frame into frameIndex and sets finished, and
 * update can also fire effects at chosen steps. The draw methods read frameIndex or a given frame,
 * and they differ only in origin, layer, delay check and mirroring.
 */
package app.game3;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Animation {
	/**
	 * One FrameGroup per frame, in data order; sequence entries and the frameIndex argument of the
	 * flipped draws index this list.
	 */
	public Vector frames = new Vector();
	/**
	 * Source rectangles in the image for this id, indexed by each element's partIndex.
	 */
	private ImagePart[] parts;
	/**
	 * Byte tables filled by loadData into slots 0, 1 and 3; slot 2 keeps its one-entry default.
	 */
	private byte[][] partTable = new byte[][] {
			new byte[1],
			new byte[1],
			new byte[1],
			new byte[1]
	};
	/**
	 * Frame index to show at each step; stays null when no data was loaded, and update then
	 * returns at once.
	 */
	private byte[] sequence;
	/**
	 * Frame drawn by the draw methods that take no frame argument; copied from sequence[stepIndex]
	 * as steps advance.
	 */
	private byte frameIndex;
	/**
	 * Position in sequence; goes back to 0 after the end is passed.
	 */
	private int stepIndex;
	/**
	 * Set when a pass through sequence completes (update, modes 0 and 1) or when endTime has
	 * passed (mode 2); nothing here clears it.
	 */
	public boolean finished;
	private short offsetX;
	private short offsetY;
	/**
	 * Seconds that mode 3 holds after the end of the sequence before restarting; 0 restarts at
	 * once.
	 */
	private byte loopDuration;
	public int id;
	public long timeStamp;
	public boolean looping;
	/**
	 * Chosen from endTime by the two timed constructors: -1 gives 3, 0 gives 1, any other value
	 * gives 2. The other constructors leave 0, which advanceByMode handles like 1.
	 */
	private byte mode;
	/**
	 * Raw animation data keyed by the decimal string of the id; the data field of each value holds
	 * the bytes that loadData parses.
	 */
	public static Hashtable cache;
	public byte layer;
	/**
	 * Ticks to wait before update starts stepping; while it is positive, drawBase and drawOverlay
	 * draw nothing.
	 */
	private int delay;
	/**
	 * Time in milliseconds when the current mode 3 hold began.
	 */
	private long startTime;
	/**
	 * Deadline in milliseconds, compared with System.currentTimeMillis in mode 2.
	 */
	public long endTime;
	/**
	 * Step at which update fires the effect chosen by eventType; -1 disables it.
	 */
	private int eventFrame;
	/**
	 * 0 and 1 spawn a ParticleEffect, and any other value is passed to EffectSpawner.spawn.
	 */
	private int eventType;
	/**
	 * Step at which update sets the game state's pendingCode to 20; -1 disables it.
	 */
	private int eventParam;

	static {
		Static.regClass(48);
		// Creates the cache, which every constructor reads, so it must exist before any Animation
		// is built.
		cinitclone();
	}

	public static void cinitclone() {
		cache = new Hashtable();
	}

	/**
	 * Keeps id, endTime, looping and layer; the parameters named unused are not read. Data is
	 * loaded only when the cache has an entry for id, otherwise the animation stays empty.
	 */
	public Animation(int id, long endTime, boolean unusedFlag, boolean looping, boolean unusedOption, int unused, byte layer) {
		this.id = 0;
		this.mode = 0;
		this.endTime = endTime;
		// Narrowed to short, so an id of 70000 is stored as 4464, while the cache lookup below
		// uses the full int.
		this.id = (short) id;
		this.layer = layer;
		if (endTime == -1L) {
			this.mode = 3;
		} else if (endTime == 0L) {
			this.mode = 1;
		} else {
			this.mode = 2;
		}
		this.looping = looping;
		FrameElement entry;
		if ((entry = (FrameElement) cache.get(new StringBuffer(String.valueOf(id)).toString())) != null) {
			this.loadData(entry.data);
		}

	}

	/**
	 * Draws at (x, y) after delay ticks, leaves mode 0 and sets all three event fields to -1.
	 */
	public Animation(int id, int x, int y, int delay) {
		this.id = 0;
		this.mode = 0;
		this.offsetX = (short) x;
		this.offsetY = (short) y;
		this.delay = delay;
		this.id = id;
		FrameElement entry;
		if ((entry = (FrameElement) cache.get(new StringBuffer(String.valueOf(id)).toString())) != null) {
			this.loadData(entry.data);
		}

		this.eventParam = -1;
		this.eventFrame = -1;
		this.eventType = -1;
	}

	/**
	 * Mode comes from endTime the same way as in the first constructor; a console line is printed
	 * when the id has no cached data.
	 */
	public Animation(int id, int x, int y, long endTime) {
		this.id = 0;
		this.mode = 0;
		this.offsetX = (short) x;
		this.offsetY = (short) y;
		this.endTime = endTime;
		this.id = (short) id;
		if (endTime == -1L) {
			this.mode = 3;
		} else if (endTime == 0L) {
			this.mode = 1;
		} else {
			this.mode = 2;
		}

		FrameElement entry;
		if ((entry = (FrameElement) cache.get(new StringBuffer(String.valueOf(id)).toString())) != null) {
			this.loadData(entry.data);
		} else {
			System.out.println(new StringBuffer("khong co data ").append(id).toString());
		}

	}

	public final void setLoopDuration(byte loopDuration) {
		this.loopDuration = loopDuration;
	}

	/**
	 * Leaves mode 0, offset (0, 0) and no delay.
	 */
	public Animation(int id) {
		this.id = 0;
		this.mode = 0;
		this.id = id;
		FrameElement entry;
		if ((entry = (FrameElement) cache.get(new StringBuffer(String.valueOf(id)).toString())) != null) {
			this.loadData(entry.data);
		}

	}

	/**
	 * Reads in this order: a signed byte part count, then five unsigned bytes per part. Next comes
	 * a short frame count, and for each frame a byte element count, then for each element two
	 * shorts, a byte, a flip byte and a kind byte. Last come an unsigned byte step count with one
	 * short per step, one skipped byte, and three byte tables each led by a byte count.
	 */
	private void loadData(byte[] bytes) {
		try {
			DataInputStream stream;
			// Any failure from here on, such as truncated data or a negative count, is caught
			// below, and whatever was already parsed stays in place.
			byte partCount = (stream = new DataInputStream(new ByteArrayInputStream(bytes))).readByte();
			this.parts = new ImagePart[partCount];

			int i;
			for (i = 0; i < partCount; ++i) {
				this.parts[i] = new ImagePart(stream.readUnsignedByte(), stream.readUnsignedByte(),
						stream.readUnsignedByte(), stream.readUnsignedByte(), stream.readUnsignedByte());
			}

			short frameCount = stream.readShort();

			for (i = 0; i < frameCount; ++i) {
				byte elementCount = stream.readByte();
				Vector base = new Vector();
				Vector overlay = new Vector();

				for (int j = 0; j < elementCount; ++j) {
					FrameElement element;
					(element = new FrameElement(stream.readShort(), stream.readShort(), stream.readByte())).flip = stream
							.readByte();
					element.kind = stream.readByte();
					// Kind 0 goes to the base list; every other kind, negative ones included, goes
					// to overlay.
					if (element.kind == 0) {
						base.addElement(element);
					} else {
						overlay.addElement(element);
					}
				}

				this.frames.addElement(new FrameGroup(base, overlay));
			}

			short sequenceLength = (short) stream.readUnsignedByte();
			this.sequence = new byte[sequenceLength];

			for (i = 0; i < sequenceLength; ++i) {
				// Read as a short but kept as a byte, so a stored 200 becomes -56.
				this.sequence[i] = (byte) stream.readShort();
			}

			// Read and discarded.
			stream.readByte();
			int count = stream.readByte();
			this.partTable[0] = new byte[count];

			int k;
			for (k = 0; k < count; ++k) {
				this.partTable[0][k] = stream.readByte();
			}

			count = stream.readByte();
			this.partTable[1] = new byte[count];

			for (k = 0; k < count; ++k) {
				this.partTable[1][k] = stream.readByte();
			}

			count = stream.readByte();
			this.partTable[3] = new byte[count];

			for (k = 0; k < count; ++k) {
				this.partTable[3][k] = stream.readByte();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the base elements of the given frame, not frameIndex, at (x, y) without the stored
	 * offset and without checking delay. Modes 2 and 6 mirror the whole frame around x.
	 */
	public final void drawBaseFlipped(Graphics graphics, int x, int y, int frameIndex, int mode) {
		if (frameIndex < this.frames.size()) {
			FrameGroup group = (FrameGroup) this.frames.elementAt(frameIndex);

			try {
				Vector elements = group.base;

				for (int i = 0; i < elements.size(); ++i) {
					FrameElement element = (FrameElement) elements.elementAt(i);
					ImagePart part = this.parts[element.partIndex];
					ImageHolder holder;
					// The image is looked up again for each element; when there is no image, that
					// element is skipped and the loop goes on.
					if ((holder = ImageCache.get((short) this.id)) != null && holder.image != null) {
						int drawX = element.x;
						int srcWidth = part.width;
						int srcHeight = part.height;
						short srcX = part.srcX;
						short srcY = part.srcY;
						int imageWidth = holder.image.getWidth();
						int imageHeight = holder.image.getHeight();
						// A start beyond the image edge resets to 0, then the size is cut to fit.
						// With a 100-pixel-wide image, srcX 90 and width 20 give width 10, while
						// srcX 120 becomes 0 and keeps width 20.
						if (srcX > imageWidth) {
							srcX = 0;
						}

						if (srcY > imageHeight) {
							srcY = 0;
						}

						if (srcX + srcWidth > imageWidth) {
							srcWidth = imageWidth - srcX;
						}

						if (srcY + srcHeight > imageHeight) {
							srcHeight = imageHeight - srcY;
						}

						byte transform = 0;
						// Transform 2 is Sprite.TRANS_MIRROR, a horizontal mirror, and 0 draws the
						// region unchanged.
						if (element.flip == 1) {
							transform = 2;
						} else {
							transform = 0;
						}

						// Inverts the element's own mirror and reflects its x. Element x 10 with
						// width 20 becomes -30, so the part covers x-30 to x-10 instead of x+10 to
						// x+30.
						if (mode == 2 || mode == 6) {
							if (transform == 2) {
								transform = 0;
							} else {
								transform = 2;
							}

							drawX = -(drawX + srcWidth);
						}

						// drawRegion treats anchor 0 as top-left.
						graphics.drawRegion(holder.image, srcX, srcY, srcWidth, srcHeight, transform, x + drawX,
								y + element.y, 0);
					}
				}

			} catch (Exception e) {
				// Any exception stops drawing the rest of this frame and is only printed.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Draws the overlay elements of frameIndex at (offsetX, offsetY), with the same clipping as
	 * the other draws; nothing is drawn while delay is positive.
	 */
	public final void drawOverlay(Graphics graphics) {
		if (this.delay > 0) {
			return;
		}

		if (this.frameIndex < this.frames.size()) {
			FrameGroup group = (FrameGroup) this.frames.elementAt(this.frameIndex);

			try {
				Vector elements = group.overlay;

				for (int i = 0; i < elements.size(); ++i) {
					FrameElement element = (FrameElement) elements.elementAt(i);
					ImagePart part = this.parts[element.partIndex];
					ImageHolder holder;
					if ((holder = ImageCache.get((short) this.id)) != null && holder.image != null) {
						short drawX = element.x;
						int srcWidth = part.width;
						int srcHeight = part.height;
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

						if (srcX + srcWidth > imageWidth) {
							srcWidth = imageWidth - srcX;
						}

						if (srcY + srcHeight > imageHeight) {
							srcHeight = imageHeight - srcY;
						}

						byte transform = 0;
						if (element.flip == 1) {
							transform = 2;
						} else {
							transform = 0;
						}

						graphics.drawRegion(holder.image, srcX, srcY, srcWidth, srcHeight, transform,
								this.offsetX + drawX, this.offsetY + element.y, 0);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Base-layer counterpart of drawOverlay, also blank while delay is positive.
	 */
	public final void drawBase(Graphics graphics) {
		if (this.delay > 0) {
			return;
		}

		if (this.frameIndex < this.frames.size()) {
			FrameGroup group = (FrameGroup) this.frames.elementAt(this.frameIndex);

			try {
				Vector elements = group.base;

				for (int i = 0; i < elements.size(); ++i) {
					FrameElement element = (FrameElement) elements.elementAt(i);
					ImagePart part = this.parts[element.partIndex];
					ImageHolder holder;
					if ((holder = ImageCache.get((short) this.id)) != null && holder.image != null) {
						short drawX = element.x;
						int srcWidth = part.width;
						int srcHeight = part.height;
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

						if (srcX + srcWidth > imageWidth) {
							srcWidth = imageWidth - srcX;
						}

						if (srcY + srcHeight > imageHeight) {
							srcHeight = imageHeight - srcY;
						}

						byte transform = 0;
						if (element.flip == 1) {
							transform = 2;
						} else {
							transform = 0;
						}

						graphics.drawRegion(holder.image, srcX, srcY, srcWidth, srcHeight, transform,
								this.offsetX + drawX, this.offsetY + element.y, 0);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same as drawBase, but it draws even while delay is positive.
	 */
	public final void drawBaseOffset(Graphics graphics) {
		if (frameIndex < this.frames.size()) {
			FrameGroup group = (FrameGroup) this.frames.elementAt(frameIndex);

			try {
				Vector elements = group.base;

				for (int i = 0; i < elements.size(); ++i) {
					FrameElement element = (FrameElement) elements.elementAt(i);
					ImagePart part = this.parts[element.partIndex];
					ImageHolder holder;
					if ((holder = ImageCache.get((short) this.id)) != null && holder.image != null) {
						short drawX = element.x;
						int srcWidth = part.width;
						int srcHeight = part.height;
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

						if (srcX + srcWidth > imageWidth) {
							srcWidth = imageWidth - srcX;
						}

						if (srcY + srcHeight > imageHeight) {
							srcHeight = imageHeight - srcY;
						}

						byte transform = 0;
						if (element.flip == 1) {
							transform = 2;
						} else {
							transform = 0;
						}

						graphics.drawRegion(holder.image, srcX, srcY, srcWidth, srcHeight, transform,
								this.offsetX + drawX, this.offsetY + element.y, 0);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Overlay counterpart of drawBaseOffset, which also ignores delay.
	 */
	public final void drawOverlayOffset(Graphics graphics) {
		if (frameIndex < this.frames.size()) {
			FrameGroup group = (FrameGroup) this.frames.elementAt(frameIndex);

			try {
				Vector elements = group.overlay;

				for (int i = 0; i < elements.size(); ++i) {
					FrameElement element = (FrameElement) elements.elementAt(i);
					ImagePart part = this.parts[element.partIndex];
					ImageHolder holder;
					if ((holder = ImageCache.get((short) this.id)) != null && holder.image != null) {
						short drawX = element.x;
						int srcWidth = part.width;
						int srcHeight = part.height;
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

						if (srcX + srcWidth > imageWidth) {
							srcWidth = imageWidth - srcX;
						}

						if (srcY + srcHeight > imageHeight) {
							srcHeight = imageHeight - srcY;
						}

						byte transform = 0;
						if (element.flip == 1) {
							transform = 2;
						} else {
							transform = 0;
						}

						graphics.drawRegion(holder.image, srcX, srcY, srcWidth, srcHeight, transform,
								this.offsetX + drawX, this.offsetY + element.y, 0);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Overlay counterpart of drawBaseFlipped, with the same mirroring for modes 2 and 6.
	 */
	public final void drawOverlayFlipped(Graphics graphics, int x, int y, int frameIndex, int mode) {
		if (frameIndex < this.frames.size()) {
			FrameGroup group = (FrameGroup) this.frames.elementAt(frameIndex);

			try {
				Vector elements = group.overlay;

				for (int i = 0; i < elements.size(); ++i) {
					FrameElement element = (FrameElement) elements.elementAt(i);
					ImagePart part = this.parts[element.partIndex];
					ImageHolder holder;
					if ((holder = ImageCache.get((short) this.id)) != null && holder.image != null) {
						int drawX = element.x;
						int srcWidth = part.width;
						int srcHeight = part.height;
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

						if (srcX + srcWidth > imageWidth) {
							srcWidth = imageWidth - srcX;
						}

						if (srcY + srcHeight > imageHeight) {
							srcHeight = imageHeight - srcY;
						}

						byte transform = 0;
						if (element.flip == 1) {
							transform = 2;
						} else {
							transform = 0;
						}

						if (mode == 2 || mode == 6) {
							if (transform == 2) {
								transform = 0;
							} else {
								transform = 2;
							}

							drawX = -(drawX + srcWidth);
						}

						graphics.drawRegion(holder.image, srcX, srcY, srcWidth, srcHeight, transform, x + drawX,
								y + element.y, 0);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Draws the base elements of frameIndex at the caller's (x, y) instead of the stored offset,
	 * ignoring delay.
	 */
	public final void drawBaseAt(Graphics graphics, int x, int y) {
		if (frameIndex < this.frames.size()) {
			FrameGroup group = (FrameGroup) this.frames.elementAt(frameIndex);

			try {
				Vector elements = group.base;

				for (int i = 0; i < elements.size(); ++i) {
					FrameElement element = (FrameElement) elements.elementAt(i);
					ImagePart part = this.parts[element.partIndex];
					ImageHolder holder;
					if ((holder = ImageCache.get((short) this.id)) != null && holder.image != null) {
						short drawX = element.x;
						int srcWidth = part.width;
						int srcHeight = part.height;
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

						if (srcX + srcWidth > imageWidth) {
							srcWidth = imageWidth - srcX;
						}

						if (srcY + srcHeight > imageHeight) {
							srcHeight = imageHeight - srcY;
						}

						byte transform = 0;
						if (element.flip == 1) {
							transform = 2;
						} else {
							transform = 0;
						}

						graphics.drawRegion(holder.image, srcX, srcY, srcWidth, srcHeight, transform,
								x + drawX, y + element.y, 0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Overlay counterpart of drawBaseAt.
	 */
	public final void drawOverlayAt(Graphics graphics, int x, int y) {
		if (frameIndex < this.frames.size()) {
			FrameGroup group = (FrameGroup) this.frames.elementAt(frameIndex);

			try {
				Vector elements = group.overlay;

				for (int i = 0; i < elements.size(); ++i) {
					FrameElement element = (FrameElement) elements.elementAt(i);
					ImagePart part = this.parts[element.partIndex];
					ImageHolder holder;
					if ((holder = ImageCache.get((short) this.id)) != null && holder.image != null) {
						short drawX = element.x;
						int srcWidth = part.width;
						int srcHeight = part.height;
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

						if (srcX + srcWidth > imageWidth) {
							srcWidth = imageWidth - srcX;
						}

						if (srcY + srcHeight > imageHeight) {
							srcHeight = imageHeight - srcY;
						}

						byte transform = 0;
						if (element.flip == 1) {
							transform = 2;
						} else {
							transform = 0;
						}

						graphics.drawRegion(holder.image, srcX, srcY, srcWidth, srcHeight, transform,
								x + drawX, y + element.y, 0);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Arguments go to eventFrame, eventType and eventParam in that order; -1 disables a trigger.
	 */
	public final void setEvent(int frame, int type, int param) {
		this.eventFrame = frame;
		this.eventType = type;
		this.eventParam = param;
	}

	/**
	 * Per-tick stepper: it counts delay down first, then shows sequence[stepIndex], fires the
	 * events for that step and moves on. With three steps, ticks one to three show steps 0, 1 and
	 * 2, and the third tick wraps to 0 and sets finished.
	 */
	public final void update() {
		if (this.delay > 0) {
			--this.delay;
		} else {
			if (this.sequence == null) {
				return;
			}

			if (this.stepIndex < this.sequence.length) {
				this.frameIndex = this.sequence[this.stepIndex];
			}

			if (this.eventParam != -1) {
				if (this.stepIndex == this.eventParam) {
					GameCanvas.gameState.pendingCode = 20;
				}
			}

			// Both event checks use the step being shown now, before the increment below.
			if (this.eventFrame != -1 && this.eventType != -1 && this.stepIndex == this.eventFrame) {
				if (this.eventType == 0) {
					ParticleEffect effect = (new ParticleEffect(1, this.offsetX, this.offsetY));
					int frame = DrawUtil.randomInt(8);
					effect.frameColumn = frame;
					ActionQueue.effects.addElement(effect);
				} else if (this.eventType == 1) {
					ParticleEffect effect = (new ParticleEffect(0, this.offsetX, this.offsetY));
					int frame = DrawUtil.randomInt(8);
					effect.frameColumn = frame;
					ActionQueue.effects.addElement(effect);
				} else {
					EffectSpawner.spawn(this.eventType, this.offsetX, this.offsetY, 0);
				}
			}

			++this.stepIndex;
			if (this.stepIndex >= this.sequence.length) {
				this.stepIndex = 0;
				this.finished = true;
			}
		}
	}

	/**
	 * Mode-driven stepper that increments before showing, so step 0 is shown only after a wrap.
	 * Any exception, such as one from a null sequence, is silently swallowed.
	 */
	public final void advanceByMode() {
		try {
			switch (this.mode) {
				case 0:
				case 1:
					// After the last step it wraps to 0 and sets finished, while frameIndex stays
					// on the last frame shown.
					++this.stepIndex;
					if (this.stepIndex < this.sequence.length) {
						this.frameIndex = this.sequence[this.stepIndex];
					}

					if (this.stepIndex >= this.sequence.length) {
						this.stepIndex = 0;
						this.finished = true;
						return;
					}
					break;

				case 2:
					// Loops without stopping and sets finished once endTime is in the past,
					// checked after each step.
					++this.stepIndex;
					if (this.stepIndex > this.sequence.length - 1) {
						this.stepIndex = 0;
					}

					if (this.stepIndex < this.sequence.length) {
						this.frameIndex = this.sequence[this.stepIndex];
					}

					if (this.endTime - System.currentTimeMillis() < 0L) {
						this.finished = true;
						return;
					}
					break;

				// Counts one step past the end before restarting. With a positive loopDuration it
				// holds until loopDuration seconds have passed since startTime (loopDuration 3 holds 3000
				// ms). startTime starts at 0, so the first hold ends at once.
				case 3:
					++this.stepIndex;
					if (this.stepIndex < this.sequence.length) {
						this.frameIndex = this.sequence[this.stepIndex];
					}

					if (this.stepIndex <= this.sequence.length) {
						break;
					}

					if (this.loopDuration > 0) {
						if (System.currentTimeMillis() - this.startTime > (this.loopDuration * 1000)) {
							this.stepIndex = 0;
							this.startTime = System.currentTimeMillis();
						}

						break;
					} else {
						this.stepIndex = 0;
						break;
					}
			}
		} catch (Exception e) {
		}

	}

	/**
	 * Afterwards every constructor fails on the null cache until cinitclone runs again.
	 */
	public static void clears() {
		cache = null;
	}
}
