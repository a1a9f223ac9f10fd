package app.game5;

import javax.microedition.lcdui.Graphics;

/**
 * A panel shown over the current screen, with a left button (left soft key) and a right button
 * (right soft key); handleButtons takes their presses once a tick.
 */
public abstract class Widget {
    public Button leftButton;
    public Button rightButton;
    public int selectedIndex;

    public void paint(Graphics g) {
        if (leftButton != null) {
            // Both labels sit 18 pixels above the bottom edge, inset 4 from the sides.
            FontHolder.font.drawString(g, leftButton.label, 4, GameCanvas.screenHeight - 18, 0);
        }
        if (rightButton != null) {
            FontHolder.font.drawString(g, rightButton.label, GameCanvas.screenWidth - 4, GameCanvas.screenHeight - 18, 1);
        }
    }

    public abstract void onKey(int keyCode);

    public abstract void update();

    public void handleButtons() {
        // A tap counts only on release inside the bottom 20-pixel strip.
        boolean tapped = GameCanvas.pointerReleased && GameCanvas.isPointerIn(0, GameCanvas.screenHeight - 20, GameCanvas.screenWidth, 20);
        // The left half of the strip belongs to the left button. With no left button, the whole
        // strip goes to the right one.
        if (leftButton != null && (GameCanvas.keyPressed[GameCanvas.SOFT_LEFT] || tapped && GameCanvas.pointerX < GameCanvas.centerX)) {
            // The press is consumed before the action runs, so it acts only once.
            GameCanvas.keyPressed[GameCanvas.SOFT_LEFT] = false;
            GameCanvas.pointerReleased = false;
            leftButton.action.onConfirm();
        } else if (rightButton != null && (GameCanvas.keyPressed[GameCanvas.SOFT_RIGHT] || tapped)) {
            GameCanvas.keyPressed[GameCanvas.SOFT_RIGHT] = false;
            GameCanvas.pointerReleased = false;
            rightButton.action.onConfirm();
        }
    }
}
