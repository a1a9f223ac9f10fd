package game2;

import javax.microedition.lcdui.Graphics;

/**
 * A panel shown over the current screen, with an Ok button (left soft key) and a close button
 * (right soft key); handleButtons takes their presses once a tick.
 */
public abstract class BaseWidget {
    public Button okButton;
    public Button closeButton;
    public int panelWidth;

    public void render(Graphics g) {
        if (okButton != null) {
            Fonts.font.drawString(g, okButton.label, 4, GameCanvas.height - 18, 0);
        }
        if (closeButton != null) {
            Fonts.font.drawString(g, closeButton.label, GameCanvas.width - 4, GameCanvas.height - 18, 1);
        }
    }

    public void handleButtons() {
        // A tap counts only inside the bottom 20-pixel bar.
        boolean tapped = GameCanvas.tapped && GameCanvas.inRegion(0, GameCanvas.height - 20, GameCanvas.width, 20);
        // Only the left half of the bar is Ok. With no Ok button, a tap anywhere on the bar goes
        // to close.
        if (okButton != null && (GameCanvas.keys[GameCanvas.SOFT_LEFT] || tapped && GameCanvas.pointerX < GameCanvas.centerX)) {
            GameCanvas.keys[GameCanvas.SOFT_LEFT] = false;
            // The key and the tap are cleared before the action runs, so they are not handled
            // twice.
            GameCanvas.tapped = false;
            okButton.action.execute();
        } else if (closeButton != null && (GameCanvas.keys[GameCanvas.SOFT_RIGHT] || tapped)) {
            GameCanvas.keys[GameCanvas.SOFT_RIGHT] = false;
            GameCanvas.tapped = false;
            closeButton.action.execute();
        }
    }
}
