/*
 * Plays a short effect animation at a fixed point: each update call advances a tick and marks the
 * entity removed once the tick passes 8, and paint draws the current 24-pixel frame from the
 * effect sheet only while the point lies inside the camera view.
 */
package autoclick;

import javax.microedition.lcdui.Graphics;

public final class AnimatedEntity extends Entity {

    private int frame;

    private int tick;

    public AnimatedEntity(short x, short y) {
        frame = 0;
        type = 126;
        this.x = x;
        this.y = y;
        tick = 0;
    }

    public final void paint(Graphics graphics) {
        boolean isOnScreen;
        if (x < Camera.x) {
            isOnScreen = false;
        } else if (x > Camera.x + Game.screenWidth) {
            isOnScreen = false;
        } else if (y < Camera.y) {
            isOnScreen = false;
        } else if (y > Camera.y + Game.screenHeight + 30) {
            isOnScreen = false;
        } else {
            isOnScreen = true;
        }
        if (!isOnScreen) {
            return;
        }
        graphics.drawRegion(DrawUtil.effectImage, 0, frame * 24, 24, 24, 0, x - 12, y - 24, 0);
    }

    public final void setPosition(short x, short y) {
        this.x = x;
        this.y = y;
    }

    public final void update() {
        tick++;
        if (tick > 8) {
            tick = 0;
            removed = true;
        }
        // Two ticks per frame, so tick 7 shows frame 3 and tick 8 shows frame 4.
        frame = tick >> 1;
    }
}
