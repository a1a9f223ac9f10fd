package game.core;

import javax.microedition.lcdui.Graphics;

/**
 * A full screen of the canvas, or the dialog over it. A screen's close button sits at the bottom
 * right (right soft key or a tap); handleInput takes its press. A dialog has a left and a right
 * button; handleDialogButtons takes their presses once a tick.
 */
public class BaseScreen {
    public SoftButton closeButton;
    public SoftButton leftButton;
    public SoftButton rightButton;
    public int focus;

    /** The screen is shown. */
    public void reload() {
    }

    /** The screen is left. */
    public void unload() {
    }

    public void paint(Graphics g) {
        if (closeButton != null) {
            Assets.font.drawString(g, closeButton.label, GameCanvas.width - 4, GameCanvas.height - 18, 1);
        }
    }

    public void handleInput() {
        if (closeButton != null && (GameCanvas.keys[GameCanvas.SOFT_RIGHT]
                || GameCanvas.pointerReleased && GameCanvas.isPointerIn(GameCanvas.centerX, GameCanvas.height - 20, GameCanvas.centerX, 20))) {
            GameCanvas.keys[GameCanvas.SOFT_RIGHT] = false;
            GameCanvas.pointerReleased = false;
            closeButton.action.perform();
        }
    }

    public void paintDialog(Graphics g) {
        if (leftButton != null) {
            Assets.font.drawString(g, leftButton.label, 4, GameCanvas.height - 18, 0);
        }
        if (rightButton != null) {
            Assets.font.drawString(g, rightButton.label, GameCanvas.width - 4, GameCanvas.height - 18, 1);
        }
    }

    public void handleDialogButtons() {
        boolean tapped = GameCanvas.pointerReleased && GameCanvas.isPointerIn(0, GameCanvas.height - 20, GameCanvas.width, 20);
        if (leftButton != null && (GameCanvas.keys[GameCanvas.SOFT_LEFT] || tapped && GameCanvas.pointerX < GameCanvas.centerX)) {
            GameCanvas.keys[GameCanvas.SOFT_LEFT] = false;
            GameCanvas.pointerReleased = false;
            leftButton.action.perform();
        } else if (rightButton != null && (GameCanvas.keys[GameCanvas.SOFT_RIGHT] || tapped)) {
            GameCanvas.keys[GameCanvas.SOFT_RIGHT] = false;
            GameCanvas.pointerReleased = false;
            rightButton.action.perform();
        }
    }
}
