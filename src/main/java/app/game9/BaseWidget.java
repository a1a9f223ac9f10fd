package app.game9;

import javax.microedition.lcdui.Graphics;

/**
 * What a dialog shows over the screen: a left and a right button on a bar at the bottom, pressed
 * with the soft keys or a tap; handleButtons takes their presses once a tick.
 */
public abstract class BaseWidget {
    public SoftButton leftButton;
    public SoftButton rightButton;
    public int panelWidth;

    public void paint(Graphics g) {
        g.setColor(0x101010);
        // The bar is 20 px tall at the bottom; labels sit 2 px below its top.
        g.fillRect(0, MainCanvas.screenHeight - 20, MainCanvas.screenWidth, 20);
        if (leftButton != null) {
            FontHelper.font.draw(g, leftButton.label, 4, MainCanvas.screenHeight - 18, 0);
        }
        if (rightButton != null) {
            FontHelper.font.draw(g, rightButton.label, MainCanvas.screenWidth - 4, MainCanvas.screenHeight - 18, 1);
        }
    }

    public void handleButtons() {
        // A tap counts only on the bar.
        boolean tapped = GameCanvas.pointerReleased && GameCanvas.isPointerIn(0, MainCanvas.screenHeight - 20, MainCanvas.screenWidth, 20);
        // The left half (x below centerX) is the left button, the rest the right one. Each half
        // acts only if its button exists, and at most one fires per call.
        if (leftButton != null && (GameCanvas.keys[GameCanvas.SOFT_LEFT] || tapped && GameCanvas.pointerX < MainCanvas.centerX)) {
            // The key and the tap are cleared before the action, so neither is taken again on the
            // next tick.
            GameCanvas.keys[GameCanvas.SOFT_LEFT] = false;
            GameCanvas.pointerReleased = false;
            leftButton.action.execute();
        } else if (rightButton != null && (GameCanvas.keys[GameCanvas.SOFT_RIGHT] || tapped && GameCanvas.pointerX >= MainCanvas.centerX)) {
            GameCanvas.keys[GameCanvas.SOFT_RIGHT] = false;
            GameCanvas.pointerReleased = false;
            rightButton.action.execute();
        }
    }
}
