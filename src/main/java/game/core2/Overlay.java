package game.core2;

import javax.microedition.lcdui.Graphics;

/**
 * A widget shown over the current screen, with its buttons on a bar at the bottom: the left one
 * (left soft key), the centre one and the right one (right soft key). handleButtons takes their
 * presses and taps once a tick.
 */
public abstract class Overlay {
    public Button leftCommand;
    public Button centerCommand;
    public Button rightCommand;

    public void draw(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, GameMain.screenHeight - 20, GameMain.screenWidth, 20);
        if (leftCommand != null) {
            Assets.font.drawString(g, leftCommand.label, 4, GameMain.screenHeight - 18, 0);
        }
        if (centerCommand != null) {
            Assets.font.drawString(g, centerCommand.label, GameMain.centerX, GameMain.screenHeight - 18, 2);
        }
        if (rightCommand != null) {
            Assets.font.drawString(g, rightCommand.label, GameMain.screenWidth - 4, GameMain.screenHeight - 18, 1);
        }
    }

    public void handleButtons() {
        // The bar is split in thirds. At width 240, taps below x 80 go left, taps from 160 go
        // right, and the rest go to the centre.
        int third = GameMain.screenWidth / 3;
        boolean tapped = GameMain.pointerReleased && GameMain.isPointerInside(0, GameMain.screenHeight - 20, GameMain.screenWidth, 20);
        Button pressed = null;
        // A soft key wins over a tap, and left is checked before right.
        if (GameMain.keys[GameMain.SOFT_LEFT] || tapped && GameMain.pointerX < third) {
            pressed = leftCommand;
        } else if (GameMain.keys[GameMain.SOFT_RIGHT] || tapped && GameMain.pointerX >= 2 * third) {
            pressed = rightCommand;
        } else if (tapped) {
            pressed = centerCommand;
        }
        // Both soft keys are cleared on every call, even when nothing was pressed, so no press
        // carries into the next tick.
        GameMain.keys[GameMain.SOFT_LEFT] = false;
        GameMain.keys[GameMain.SOFT_RIGHT] = false;
        // A tap is consumed only when it landed on the bar.
        if (tapped) {
            GameMain.pointerReleased = false;
        }
        // Pressing a side that has no button does nothing.
        if (pressed != null) {
            pressed.action.perform();
        }
    }
}
