package app2;

import javax.microedition.lcdui.Graphics;

/**
 * A panel shown over the current screen, with a left and a right soft key; tick takes their
 * presses (soft keys or a tap on their half of the bottom row) once a tick.
 */
public abstract class Component {
    public SoftKey leftKey;
    public SoftKey rightKey;
    public int focusIndex;

    public void paint(Graphics graphics) {
        graphics.setColor(0x101828);
        // A 20 px bar across the bottom. The keys are drawn 24 px in from each side.
        graphics.fillRect(0, GameCanvas.screenHeight - 20, GameCanvas.screenWidth, 20);
        if (leftKey != null) {
            leftKey.paint(graphics, 24, GameCanvas.screenHeight - 18);
        }
        if (rightKey != null) {
            rightKey.paint(graphics, GameCanvas.screenWidth - 24, GameCanvas.screenHeight - 18);
        }
    }

    public void tick() {
        // Only one key is taken per tick. When both are pressed, the left one wins.
        if (leftKey != null && GameCanvas.softKeyPressed(GameCanvas.SOFT_LEFT)) {
            leftKey.action.execute();
        } else if (rightKey != null && GameCanvas.softKeyPressed(GameCanvas.SOFT_RIGHT)) {
            rightKey.action.execute();
        }
    }
}
