/*
 * A short spark sprite that is drawn only near the camera view. advanceFrame steps it through five
 * 24-pixel frames and then marks it finished.
 */
package app2;

import javax.microedition.lcdui.Graphics;

public final class HitSpark extends Sprite {
    private int frame;
    private int tick;

    public HitSpark(short x, short y) {
        this.frame = 0;
        this.kind = 126;
        this.posX = x;
        this.posY = y;
        this.tick = 0;
    }

    public final void paint(Graphics g) {
        boolean ok = this.posX >= Camera.x && (this.posX <= Camera.x + GameCanvas.width &&
                (this.posY >= Camera.y && this.posY <= Camera.y + GameCanvas.height +
                        30));
        if (ok) {
            // The frame row sits at frame*24 in the shared image, and the position is the bottom
            // centre of the sprite.
            g.drawRegion(Draw.image, 0, this.frame * 24, 24,
                    24, 0, this.posX - 12, this.posY - 24, 0);
        }
    }

    public final void setPosition(short x, short y) {
        this.posX = x;
        this.posY = y;
    }

    public final void advanceFrame() {
        ++this.tick;
        if (this.tick > 8) {
            this.tick = 0;
            this.finished = true;
        }
        // Each frame lasts two ticks: ticks 0-8 give frames 0 to 4, and the ninth call sets
        // finished.
        this.frame = this.tick >> 1;
    }
}
