/*
 * Plays a short one-shot animation. Each update advances a tick, and paint draws the matching
 * 24-pixel frame from a vertical strip in the sprite sheet, centred on x with its bottom edge on
 * y, but only while it is on screen.
 */
package game7;

import javax.microedition.lcdui.Graphics;

public final class AnimatedSprite extends Actor {
	private int frame = 0;
	private int tick;

	public AnimatedSprite(short x, short y) {
		this.kind = 126;
		this.x = x;
		this.y = y;
		this.tick = 0;
	}

	@Override
	public final void paint(Graphics g) {
		// skip drawing when outside the visible area
		if (this.x < Camera.x || this.x > Camera.x + GameMain.screenWidth
				|| this.y < Camera.y || this.y > Camera.y + GameMain.screenHeight + 30) {
			return;
		}
		g.drawRegion(Images.sprites, 0, this.frame * 24, 24, 24, 0,
				this.x - 12, this.y - 24, 0);
	}

	public final void setPosition(short x, short y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public final void update() {
		this.tick++;
		if (this.tick > 8) {
			this.tick = 0;
			this.finished = true;
		}
		// Ticks 1 to 8 give frames 0 to 4. The ninth update resets the tick to 0 and sets
		// finished.
		this.frame = this.tick >> 1;
	}
}
