package app.game7;

import javax.microedition.lcdui.Graphics;

/**
 * A panel shown over the current screen, with an Ok button (left soft key) and a close button
 * (right soft key); handleButtons takes their presses once a tick.
 */
public abstract class Widget {
    public Button okButton;
    public Button closeButton;
    public int focusIndex;

    public void updateLayout() {
    }

    public abstract void update();

    public void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, GameMain.height - 20, GameMain.width, 20);
        if (okButton != null) {
            Fonts.font.drawString(g, okButton.label, 4, GameMain.height - 18, 0);
        }
        if (closeButton != null) {
            Fonts.font.drawString(g, closeButton.label, GameMain.width - 4, GameMain.height - 18, 1);
        }
    }

    public void handleButtons() {
        // tapped is true for any tap on the bottom bar.
        boolean tapped = GameMain.pointerReleased && GameMain.isInside(0, GameMain.height - 20, GameMain.width, 20);
        // A tap on the left half runs Ok when there is an Ok button. Any other tap on the bar runs
        // close.
        if (okButton != null && (GameMain.keys[GameMain.SOFT_LEFT] || tapped && GameMain.pointerX < GameMain.centerX)) {
            GameMain.keys[GameMain.SOFT_LEFT] = false;
            GameMain.pointerReleased = false;
            okButton.action.run();
        } else if (closeButton != null && (GameMain.keys[GameMain.SOFT_RIGHT] || tapped)) {
            GameMain.keys[GameMain.SOFT_RIGHT] = false;
            GameMain.pointerReleased = false;
            closeButton.action.run();
        }
    }
}
