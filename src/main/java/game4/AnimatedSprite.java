/*
 * Plays a sprite animation built from several image pieces, decoded from a byte blob that the
 * static cache holds for each sprite id. A constructor parses the blob into piece rectangles,
 * frames of placed pieces split into two lists by depth, and a sequence of frame numbers. Each
 * tick, either updateFrame (driven by the play mode) or advance (with start delay, shake and
 * effect triggers) moves step and currentFrame. The draw methods then paint that frame's pieces,
 * cut from the ImageBank image. cinitclone must have filled cache before any constructor runs, and
 * clears empties it.
 */
package game4;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class AnimatedSprite {

	/**
	 * Four byte arrays, each starting as a single zero byte; parse refills entries 0, 1 and 3 from
	 * the blob and leaves entry 2 as it is.
	 */
	private byte[][] sequences;

	/**
	 * Position in animationFrames. updateFrame increments it before reading, while advance reads
	 * before incrementing; both wrap it back to 0.
	 */
	private int step;

	/**
	 * Source rectangles in the image, chosen for each piece by slot.infoIndex.
	 */
	private MacroSlotInfo[] slotInfos;

	/**
	 * Raised when a run ends in updateFrame or advance; no method in this class clears it.
	 */
	public boolean finished;

	/**
	 * Sequence of frame numbers, each indexing frames and becoming currentFrame; stays null until
	 * parse gets that far.
	 */
	private byte[] animationFrames;

	/**
	 * One MacroShift per frame, each holding a base and an extra list of placed pieces.
	 */
	public Vector frames;

	public int imageId;

	/**
	 * Absolute System.currentTimeMillis time used by mode 2; at construction the values -1 and 0
	 * select modes 3 and 1 instead.
	 */
	public long deadline;

	public boolean looping;

	/**
	 * Origin for draw, drawSecondary and their forced forms, and the spawn point for advance's
	 * effects; kept as short, so int arguments outside the short range wrap.
	 */
	private short posX;

	private short posY;

	private byte loopSeconds;

	public byte layer;

	/**
	 * Ticks left before the sprite appears: advance spends one per call, and draw and
	 * drawSecondary paint nothing while it is above 0.
	 */
	private int delayCounter;
	private long startTime;

	/**
	 * Step at which advance starts a stage shake; -1 turns it off.
	 */
	private int shakeFrame;

	/**
	 * Set by the two deadline constructors from the deadline value; the other constructors leave
	 * it 0.
	 */
	private byte mode;
	/**
	 * Step at which advance spawns eventAnimation; -1 in either field turns the spawn off.
	 */
	private int eventFrame;
	private int eventAnimation;
	/**
	 * Blobs keyed by sprite id written as a decimal string, each stored as a MacroSlot whose data
	 * field parse reads; null after clears until cinitclone runs again.
	 */
	public static Hashtable cache;

	/**
	 * Frame painted by the draw methods that take no frame argument; it starts at 0, so frame 0
	 * shows before the first tick.
	 */
	private byte currentFrame;

	public long timestamp;

	static {
		Static.regClass(48);
		cinitclone();
	}

	/**
	 * Creates an empty cache; the static block calls it, and it must be called again after clears
	 * before any sprite is built, because every constructor calls cache.get.
	 */
	public static void cinitclone() {
		cache = new Hashtable();
	}

	/**
	 * Only the loop-forever mode reads it: the pause between loops in seconds, 0 for none.
	 */
	public final void setLoopSeconds(byte loopSeconds) {
		this.loopSeconds = loopSeconds;
	}

	/**
	 * Advances one tick in the current mode. Any exception is swallowed and the call then does
	 * nothing, for example the NullPointerException from the null animationFrames of a sprite
	 * whose blob was never parsed.
	 */
	@SuppressWarnings("rawtypes")
	public final void updateFrame() {
		try {
			// 1: play once, 2: loop until the deadline, 3: loop forever with an optional pause
			switch (this.mode) {
				// Mode 0 is what the constructors without a deadline leave, and it plays once like
				// mode 1. On the wrap, currentFrame keeps the last frame and finished tells
				// the owner the run has ended.
				case 0:
				case 1 :
					// Example with 3 entries, starting from step 0: the first two calls show
					// entries 1 and 2, and the third wraps step to 0 without changing currentFrame
					// and raises finished.
					this.step++;
					if (this.step < this.animationFrames.length) {
						this.currentFrame = this.animationFrames[this.step];
					}

					if (this.step >= this.animationFrames.length) {
						this.step = 0;
						this.finished = true;
					}

					return;
				// Keeps looping after the deadline. deadline is an absolute
				// System.currentTimeMillis time, and passing it only raises finished.
				case 2 :
					// Wraps at once, so with 3 entries step runs 1, 2, 0, 1 and every tick shows a
					// frame.
					this.step++;
					if (this.step > this.animationFrames.length - 1) {
						this.step = 0;
					}

					if (this.step < this.animationFrames.length) {
						this.currentFrame = this.animationFrames[this.step];
					}

					if (this.deadline - System.currentTimeMillis() < 0L) {
						this.finished = true;
					}

					return;
				// This mode never raises finished. The last frame stays up while step runs
				// past the end, and a restart waits until step exceeds the length.
				case 3 :
					// Example with 3 entries: steps 1 and 2 show frames, step 3 holds the last
					// one, and at step 4 the step resets or waits out the pause while it keeps
					// counting.
					this.step++;
					if (this.step < this.animationFrames.length) {
						this.currentFrame = this.animationFrames[this.step];
					}

					if (this.step > this.animationFrames.length) {
						if (this.loopSeconds > 0) {
							// startTime starts at 0, so the first pause ends at once. Example:
							// with loopSeconds 2, a restart comes only after more than 2000 ms since the
							// last restart.
							if (System.currentTimeMillis() - this.startTime > (long) this.loopSeconds * 1000L) {
								this.step = 0;
								this.startTime = System.currentTimeMillis();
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
	 * Paints each base piece of currentFrame at posX/posY plus the piece offset, mirrored when
	 * slot.flip is 1. Nothing is drawn while delayCounter is above 0 or when currentFrame is past
	 * the last frame. A piece that throws ends the rest of the frame with a printed trace.
	 */
	public final void draw(Graphics graphics) {
		if (this.delayCounter > 0) {
			return;
		}

		if (this.currentFrame < this.frames.size()) {
			MacroShift frame = (MacroShift) this.frames.elementAt(this.currentFrame);

			try {
				Vector slots = frame.baseSlots;

				for (int index = 0; index < slots.size(); ++index) {
					MacroSlot slot = (MacroSlot) slots.elementAt(index);
					MacroSlotInfo info = this.slotInfos[slot.infoIndex];
					// Looked up again for each piece; when the holder or its image is missing,
					// that piece is skipped and the loop goes on.
					ImageHolder holder = ImageBank.get((short) this.imageId);
					if (holder != null && holder.image != null) {
						short offsetX = slot.offsetX;
						int width = info.width;
						int height = info.height;
						int srcX = info.x;
						int srcY = info.y;
						int imageWidth = holder.image.getWidth();
						int imageHeight = holder.image.getHeight();
						// Clamps the source rectangle to the image: a start past the edge falls
						// back to 0, then the size is cut to fit. Example: image 100 wide, x 90
						// and width 20 give width 10.
						if (srcX > imageWidth) {
							srcX = 0;
						}

						if (srcY > imageHeight) {
							srcY = 0;
						}

						if (srcX + width > imageWidth) {
							width = imageWidth - srcX;
						}

						if (srcY + height > imageHeight) {
							height = imageHeight - srcY;
						}

						// Transform 2 is the MIDP mirror transform, Sprite.TRANS_MIRROR, and
						// anchor 0 places the region's top-left corner at the target point.
						int transform = slot.flip == 1 ? 2 : 0;
						graphics.drawRegion(holder.image, srcX, srcY, width, height, transform, (int) offsetX + this.posX,
								(int) slot.offsetY + this.posY, 0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Same as draw but for the frame's extraSlots, so callers can paint the two piece lists in
	 * separate passes around other drawing.
	 */
	public final void drawSecondary(Graphics graphics) {
		if (this.delayCounter > 0) {
			return;
		}

		if (this.currentFrame < this.frames.size()) {
			MacroShift frame = (MacroShift) this.frames.elementAt(this.currentFrame);

			try {
				Vector slots = frame.extraSlots;

				for (int index = 0; index < slots.size(); ++index) {
					MacroSlot slot = (MacroSlot) slots.elementAt(index);
					MacroSlotInfo info = this.slotInfos[slot.infoIndex];
					ImageHolder holder = ImageBank.get((short) this.imageId);
					if (holder != null && holder.image != null) {
						short offsetX = slot.offsetX;
						int width = info.width;
						int height = info.height;
						int srcX = info.x;
						int srcY = info.y;
						int imageWidth = holder.image.getWidth();
						int imageHeight = holder.image.getHeight();
						if (srcX > imageWidth) {
							srcX = 0;
						}

						if (srcY > imageHeight) {
							srcY = 0;
						}

						if (srcX + width > imageWidth) {
							width = imageWidth - srcX;
						}

						if (srcY + height > imageHeight) {
							height = imageHeight - srcY;
						}

						int transform = slot.flip == 1 ? 2 : 0;
						graphics.drawRegion(holder.image, srcX, srcY, width, height, transform, (int) offsetX + this.posX,
								(int) slot.offsetY + this.posY, 0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Draws the base pieces like draw but ignores delayCounter, so the frame shows even before the
	 * delay runs out.
	 */
	public final void drawForced(Graphics graphics) {
		if (this.currentFrame < this.frames.size()) {
			MacroShift frame = (MacroShift) this.frames.elementAt(this.currentFrame);

			try {
				Vector slots = frame.baseSlots;

				for (int index = 0; index < slots.size(); ++index) {
					MacroSlot slot = (MacroSlot) slots.elementAt(index);
					MacroSlotInfo info = this.slotInfos[slot.infoIndex];
					ImageHolder holder = ImageBank.get((short) this.imageId);
					if (holder != null && holder.image != null) {
						short offsetX = slot.offsetX;
						int width = info.width;
						int height = info.height;
						int srcX = info.x;
						int srcY = info.y;
						int imageWidth = holder.image.getWidth();
						int imageHeight = holder.image.getHeight();
						if (srcX > imageWidth) {
							srcX = 0;
						}

						if (srcY > imageHeight) {
							srcY = 0;
						}

						if (srcX + width > imageWidth) {
							width = imageWidth - srcX;
						}

						if (srcY + height > imageHeight) {
							height = imageHeight - srcY;
						}

						int transform = slot.flip == 1 ? 2 : 0;
						graphics.drawRegion(holder.image, srcX, srcY, width, height, transform, (int) offsetX + this.posX,
								(int) slot.offsetY + this.posY, 0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * The extraSlots form of drawForced, which also ignores delayCounter.
	 */
	public final void drawSecondaryForced(Graphics graphics) {
		if (this.currentFrame < this.frames.size()) {
			MacroShift frame = (MacroShift) this.frames.elementAt(this.currentFrame);

			try {
				Vector slots = frame.extraSlots;

				for (int index = 0; index < slots.size(); ++index) {
					MacroSlot slot = (MacroSlot) slots.elementAt(index);
					MacroSlotInfo info = this.slotInfos[slot.infoIndex];
					ImageHolder holder = ImageBank.get((short) this.imageId);
					if (holder != null && holder.image != null) {
						short offsetX = slot.offsetX;
						int width = info.width;
						int height = info.height;
						int srcX = info.x;
						int srcY = info.y;
						int imageWidth = holder.image.getWidth();
						int imageHeight = holder.image.getHeight();
						if (srcX > imageWidth) {
							srcX = 0;
						}

						if (srcY > imageHeight) {
							srcY = 0;
						}

						if (srcX + width > imageWidth) {
							width = imageWidth - srcX;
						}

						if (srcY + height > imageHeight) {
							height = imageHeight - srcY;
						}

						int transform = slot.flip == 1 ? 2 : 0;
						graphics.drawRegion(holder.image, srcX, srcY, width, height, transform, (int) offsetX + this.posX,
								(int) slot.offsetY + this.posY, 0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Draws the base pieces of any frame at a point the caller gives, ignoring currentFrame,
	 * posX/posY and delayCounter. Direction 2 or 6 mirrors the whole frame about x.
	 */
	public final void drawFrame(Graphics graphics, int x, int y, int frameIndex, int direction) {
		if (frameIndex < this.frames.size()) {
			MacroShift frame = (MacroShift) this.frames.elementAt(frameIndex);

			try {
				Vector slots = frame.baseSlots;

				for (int index = 0; index < slots.size(); ++index) {
					MacroSlot slot = (MacroSlot) slots.elementAt(index);
					MacroSlotInfo info = this.slotInfos[slot.infoIndex];
					ImageHolder holder = ImageBank.get((short) this.imageId);
					if (holder != null && holder.image != null) {
						int offsetX = slot.offsetX;
						int width = info.width;
						int height = info.height;
						int srcX = info.x;
						int srcY = info.y;
						int imageWidth = holder.image.getWidth();
						int imageHeight = holder.image.getHeight();
						if (srcX > imageWidth) {
							srcX = 0;
						}

						if (srcY > imageHeight) {
							srcY = 0;
						}

						if (srcX + width > imageWidth) {
							width = imageWidth - srcX;
						}

						if (srcY + height > imageHeight) {
							height = imageHeight - srcY;
						}

						int transform = slot.flip == 1 ? 2 : 0;
						if (direction == 2 || direction == 6) {
							// facing the other way: toggle the mirror and flip the offset
							transform = transform == 2 ? 0 : 2;
							// Reflects the piece about x, using the clamped width. Example:
							// offsetX 4 with width 10 covers x+4 to x+14; it becomes -14 and
							// covers x-14 to x-4.
							offsetX = -(offsetX + width);
						}

						graphics.drawRegion(holder.image, srcX, srcY, width, height, transform, x + offsetX, y + slot.offsetY,
								0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * The extraSlots form of drawFrame, with the same mirroring for direction 2 or 6.
	 */
	public final void drawSecondaryFrame(Graphics graphics, int x, int y, int frameIndex, int direction) {
		if (frameIndex < this.frames.size()) {
			MacroShift frame = (MacroShift) this.frames.elementAt(frameIndex);

			try {
				Vector slots = frame.extraSlots;

				for (int index = 0; index < slots.size(); ++index) {
					MacroSlot slot = (MacroSlot) slots.elementAt(index);
					MacroSlotInfo info = this.slotInfos[slot.infoIndex];
					ImageHolder holder = ImageBank.get((short) this.imageId);
					if (holder != null && holder.image != null) {
						int offsetX = slot.offsetX;
						int width = info.width;
						int height = info.height;
						int srcX = info.x;
						int srcY = info.y;
						int imageWidth = holder.image.getWidth();
						int imageHeight = holder.image.getHeight();
						if (srcX > imageWidth) {
							srcX = 0;
						}

						if (srcY > imageHeight) {
							srcY = 0;
						}

						if (srcX + width > imageWidth) {
							width = imageWidth - srcX;
						}

						if (srcY + height > imageHeight) {
							height = imageHeight - srcY;
						}

						int transform = slot.flip == 1 ? 2 : 0;
						if (direction == 2 || direction == 6) {
							// facing the other way: toggle the mirror and flip the offset
							transform = transform == 2 ? 0 : 2;
							offsetX = -(offsetX + width);
						}

						graphics.drawRegion(holder.image, srcX, srcY, width, height, transform, x + offsetX, y + slot.offsetY,
								0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Draws the base pieces of currentFrame at the given point instead of posX/posY, ignoring
	 * delayCounter.
	 */
	public final void drawAt(Graphics graphics, int x, int y) {
		if (this.currentFrame < this.frames.size()) {
			MacroShift frame = (MacroShift) this.frames.elementAt(this.currentFrame);

			try {
				Object empty = null;
				Vector slots = frame.baseSlots;

				for (int index = 0; index < slots.size(); ++index) {
					MacroSlot slot = (MacroSlot) slots.elementAt(index);
					MacroSlotInfo info = this.slotInfos[slot.infoIndex];
					ImageHolder holder = ImageBank.get((short) this.imageId);
					if (holder != null && holder.image != null) {
						short offsetX = slot.offsetX;
						int width = info.width;
						int height = info.height;
						int srcX = info.x;
						int srcY = info.y;
						int imageWidth = holder.image.getWidth();
						int imageHeight = holder.image.getHeight();
						if (srcX > imageWidth) {
							srcX = 0;
						}

						if (srcY > imageHeight) {
							srcY = 0;
						}

						if (srcX + width > imageWidth) {
							width = imageWidth - srcX;
						}

						if (srcY + height > imageHeight) {
							height = imageHeight - srcY;
						}

						int transform = slot.flip == 1 ? 2 : 0;
						graphics.drawRegion(holder.image, srcX, srcY, width, height, transform, x + (int) offsetX,
								y + (int) slot.offsetY, 0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * The extraSlots form of drawAt.
	 */
	public final void drawSecondaryAt(Graphics graphics, int x, int y) {
		if (this.currentFrame < this.frames.size()) {
			MacroShift frame = (MacroShift) this.frames.elementAt(this.currentFrame);

			try {
				Vector slots = frame.extraSlots;

				for (int index = 0; index < slots.size(); ++index) {
					MacroSlot slot = (MacroSlot) slots.elementAt(index);
					MacroSlotInfo info = this.slotInfos[slot.infoIndex];
					ImageHolder holder = ImageBank.get((short) this.imageId);
					if (holder != null && holder.image != null) {
						short offsetX = slot.offsetX;
						int width = info.width;
						int height = info.height;
						int srcX = info.x;
						int srcY = info.y;
						int imageWidth = holder.image.getWidth();
						int imageHeight = holder.image.getHeight();
						if (srcX > imageWidth) {
							srcX = 0;
						}

						if (srcY > imageHeight) {
							srcY = 0;
						}

						if (srcX + width > imageWidth) {
							width = imageWidth - srcX;
						}

						if (srcY + height > imageHeight) {
							height = imageHeight - srcY;
						}

						int transform = slot.flip == 1 ? 2 : 0;
						graphics.drawRegion(holder.image, srcX, srcY, width, height, transform, x + (int) offsetX,
								y + (int) slot.offsetY, 0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Sets the step triggers that advance checks; pass -1 to turn one off.
	 */
	public final void setEvent(int eventFrame, int eventAnimation, int shakeFrame) {
		this.eventFrame = eventFrame;
		this.eventAnimation = eventAnimation;
		this.shakeFrame = shakeFrame;
	}

	/**
	 * An alternative tick to updateFrame that always plays once. It first spends any delay, then
	 * shows the entry at step, fires the shake or effect set for that step, and only then
	 * increments. With 3 entries it shows 0, 1 and 2, and the third call raises finished and wraps
	 * to 0.
	 */
	public final void advance() {
		if (this.delayCounter > 0) {
			this.delayCounter--;
		} else {
			{
				if (this.animationFrames == null) {
					return;
				}

				if (this.step < this.animationFrames.length) {
					this.currentFrame = this.animationFrames[this.step];
				}

				if (this.shakeFrame != -1 && this.step == this.shakeFrame) {
					// Fires once per pass, when step equals shakeFrame.
					GameCanvas.stage.shakeTime = 20;
				}

				if (this.eventFrame != -1 && this.eventAnimation != -1 && this.step == this.eventFrame) {
					// An eventAnimation of 0 spawns a Sparkle of kind 1 and a value of 1 spawns
					// kind 0, each with a shift from Util.random(8); any other value goes to
					// EffectFactory. Every spawn uses posX/posY.
					if (this.eventAnimation == 0) {
						Sparkle sparkle = new Sparkle(1, this.posX, this.posY);
						sparkle.shift = Util.random(8);
						EffectLayer.effects.addElement(sparkle);
					} else if (this.eventAnimation == 1) {
						Sparkle sparkle = new Sparkle(0, this.posX, this.posY);
						sparkle.shift = Util.random(8);
						EffectLayer.effects.addElement(sparkle);
					} else {
						EffectFactory.create(this.eventAnimation, this.posX, this.posY, 0);
					}
				}

				this.step++;
				// Wrapping raises finished, the same end-of-run signal that updateFrame uses.
				if (this.step >= this.animationFrames.length) {
					this.step = 0;
					this.finished = true;
				}

				
			}}}

	/**
	 * Builds the sprite for spriteId at 0,0 with no delay. Without a cache entry, frames stays
	 * empty and animationFrames stays null, so the draw methods show nothing and both tick methods
	 * do nothing.
	 */
	public AnimatedSprite(int spriteId) {
		new Vector();
		this.frames = new Vector();
		this.sequences = new byte[][]{new byte[1], new byte[1], new byte[1], new byte[1]};
		this.imageId = 0;
		this.mode = 0;
		this.imageId = spriteId;
		MacroSlot entry;
		if ((entry = (MacroSlot) cache.get(new StringBuffer().append(spriteId).toString())) != null) {
			this.parse(entry.data);
		}

	}

	/**
	 * Decodes the blob in this order. First comes a signed byte count of piece rectangles, each
	 * five unsigned bytes. Next comes a short frame count; each frame has a signed byte piece
	 * count, and each piece has two shorts and a byte for the MacroSlot constructor followed by
	 * flip and depth bytes. Then comes an unsigned byte sequence length with one short per entry,
	 * then one skipped byte, then three length-prefixed byte lists for sequences 0, 1 and 3.
	 */
	private void parse(byte[] data) {
		try {
			DataInputStream stream;
			// Data that ends early throws EOFException, which is caught below; the fields filled
			// so far are kept.
			byte infoCount = (stream = new DataInputStream(new ByteArrayInputStream(data))).readByte();
			this.slotInfos = new MacroSlotInfo[infoCount];

			for (int infoIndex = 0; infoIndex < infoCount; ++infoIndex) {
				this.slotInfos[infoIndex] =
						new MacroSlotInfo(stream.readUnsignedByte(), stream.readUnsignedByte(), stream.readUnsignedByte(),
								stream.readUnsignedByte(), stream.readUnsignedByte());
			}

			short frameCount = stream.readShort();

			for (int frameIndex = 0; frameIndex < frameCount; ++frameIndex) {
				byte slotCount = stream.readByte();
				Vector lowerSlots = new Vector();
				Vector upperSlots = new Vector();

				for (int slotIndex = 0; slotIndex < slotCount; ++slotIndex) {
					MacroSlot slot;
					(slot = new MacroSlot(stream.readShort(), stream.readShort(), stream.readByte())).flip = stream.readByte();
					slot.depth = stream.readByte();
					// Depth 0 goes to the first list handed to MacroShift and any other depth to
					// the second.
					if (slot.depth == 0) {
						lowerSlots.addElement(slot);
					} else {
						upperSlots.addElement(slot);
					}
				}

				this.frames.addElement(new MacroShift(lowerSlots, upperSlots));
			}

			short sequenceLength = (short) stream.readUnsignedByte();
			this.animationFrames = new byte[sequenceLength];

			int frameIndex;
			for (frameIndex = 0; frameIndex < sequenceLength; ++frameIndex) {
				// The cast keeps only the low byte, so stored entries fall in the range -128 to
				// 127.
				this.animationFrames[frameIndex] = (byte) stream.readShort();
			}

			// Read only to skip it; no field receives this byte.
			stream.readByte();
			byte firstLength = stream.readByte();
			this.sequences[0] = new byte[firstLength];

			int firstIndex;
			for (firstIndex = 0; firstIndex < firstLength; ++firstIndex) {
				this.sequences[0][firstIndex] = stream.readByte();
			}

			byte secondLength = stream.readByte();
			this.sequences[1] = new byte[secondLength];

			int length;
			for (length = 0; length < secondLength; ++length) {
				this.sequences[1][length] = stream.readByte();
			}

			length = stream.readByte();
			this.sequences[3] = new byte[length];

			for (int index = 0; index < length; ++index) {
				this.sequences[3][index] = stream.readByte();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Like the one-argument constructor, but also sets the position and a start delay counted in
	 * advance ticks, and turns the event and shake triggers off with -1.
	 */
	public AnimatedSprite(int spriteId, int posX, int posY, int delay) {
		new Vector();
		this.frames = new Vector();
		this.sequences = new byte[][]{new byte[1], new byte[1], new byte[1], new byte[1]};
		this.imageId = 0;
		this.mode = 0;
		this.posX = (short) posX;
		this.posY = (short) posY;
		this.delayCounter = delay;
		this.imageId = spriteId;
		MacroSlot entry = (MacroSlot) cache.get(new StringBuffer().append(spriteId).toString());
		this.eventAnimation = -1;
		this.eventFrame = -1;
		this.shakeFrame = -1;
		if (entry != null) {
			this.parse(entry.data);
		}

	}

	/**
	 * Chooses the mode from deadline: -1 loops forever, 0 plays once, and any other value loops
	 * until that absolute time. When the cache has no data, it prints a message and leaves the
	 * sprite empty.
	 */
	public AnimatedSprite(int spriteId, int posX, int posY, long deadline) {
		new Vector();
		this.frames = new Vector();
		this.sequences = new byte[][]{new byte[1], new byte[1], new byte[1], new byte[1]};
		this.imageId = 0;
		this.mode = 0;
		this.posX = (short) posX;
		this.posY = (short) posY;
		this.deadline = deadline;
		// Cut to short here; the draw methods cast imageId to short for ImageBank in every case.
		this.imageId = (short) spriteId;
		if (deadline == -1L) {
			this.mode = 3;
		} else if (deadline == 0L) {
			this.mode = 1;
		} else {
			this.mode = 2;
		}

		MacroSlot entry;
		if ((entry = (MacroSlot) cache.get(new StringBuffer().append(spriteId).toString()))
				!= null) {
			this.parse(entry.data);
		} else {
			System.out.println(
					(new StringBuffer().append("khong co data ").append(spriteId)).toString());
		}

	}

	/**
	 * Chooses the mode from deadline as the positional constructor does. The position stays 0,0,
	 * and looping and layer are stored for callers to read.
	 */
	public AnimatedSprite(int spriteId, long deadline, boolean flag, boolean looping, boolean otherFlag,
			int value, byte layer) {
		new Vector();
		this.frames = new Vector();
		this.sequences = new byte[][]{new byte[1], new byte[1], new byte[1], new byte[1]};
		this.imageId = 0;
		this.mode = 0;
		this.deadline = deadline;
		this.imageId = (short) spriteId;
		this.layer = layer;
		if (deadline == -1L) {
			this.mode = 3;
		} else if (deadline == 0L) {
			this.mode = 1;
		} else {
			this.mode = 2;
		}

		this.looping = looping;
		MacroSlot entry;
		if ((entry = (MacroSlot) cache.get(new StringBuffer().append(spriteId).toString()))
				!= null) {
			this.parse(entry.data);
		}

	}

	/**
	 * Drops the cache; every constructor then throws a NullPointerException on cache.get until
	 * cinitclone runs again.
	 */
	public static void clears() {
		cache = null;
	}
}
