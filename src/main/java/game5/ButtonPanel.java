package game5;

import javax.microedition.lcdui.Graphics;

/**
 * A dialog over the current screen with an Ok button (left soft key) and a close button (right
 * soft key); handleButtons takes their presses, or taps on them, once a tick.
 */
public abstract class ButtonPanel {
    public Button okButton;
    public Button closeButton;
    public int focus;

    public void paint(Graphics g) {
        if (okButton != null) {
            Assets.titleFont.drawString(g, okButton.label, 4, GameMain.screenHeight - 18, 0);
        }
        if (closeButton != null) {
            Assets.titleFont.drawString(g, closeButton.label, GameMain.screenWidth - 4, GameMain.screenHeight - 18, 1);
        }
    }

    public void handleButtons() {
        // Taps count only inside the bottom bar, 20 pixels tall.
        boolean tapped = GameMain.pointerReleased && GameMain.isPointerIn(0, GameMain.screenHeight - 20, GameMain.screenWidth, 20);
        // The left half of the bar is Ok. A tap on the right half, or any tap on the bar when
        // there is no Ok, runs close.
        if (okButton != null && (GameMain.keys[GameMain.SOFT_LEFT] || tapped && GameMain.pointerX < GameMain.centerX)) {
            GameMain.keys[GameMain.SOFT_LEFT] = false;
            GameMain.pointerReleased = false;
            // Only one button runs per tick, and Ok wins when both keys are down.
            okButton.action.run();
        } else if (closeButton != null && (GameMain.keys[GameMain.SOFT_RIGHT] || tapped)) {
            GameMain.keys[GameMain.SOFT_RIGHT] = false;
            GameMain.pointerReleased = false;
            closeButton.action.run();
        }
    }
}
