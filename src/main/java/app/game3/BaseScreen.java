package app.game3;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A panel shown over the current screen, with an Ok button (left soft key) and a close button
 * (right soft key); tick takes their presses once a tick.
 */
public abstract class BaseScreen {
    public MenuItem okButton;
    public MenuItem closeButton;
    public Vector itemList;

    public void paint(Graphics g) {
        if (okButton != null) {
            Fonts.font.drawString(g, okButton.label, 4, GameCanvas.height - 18, 0);
        }
        if (closeButton != null) {
            Fonts.font.drawString(g, closeButton.label, GameCanvas.width - 4, GameCanvas.height - 18, 1);
        }
    }

    public void tick() {
        boolean tapped = GameCanvas.pointerReleased && GameCanvas.isPointerInside(0, GameCanvas.height - 20, GameCanvas.width, 20);
        if (okButton != null && (GameCanvas.keyDown[GameCanvas.SOFT_LEFT] || tapped && GameCanvas.pointerX < GameCanvas.centerX)) {
            GameCanvas.keyDown[GameCanvas.SOFT_LEFT] = false;
            GameCanvas.pointerReleased = false;
            okButton.okAction.onConfirm();
        } else if (closeButton != null && (GameCanvas.keyDown[GameCanvas.SOFT_RIGHT] || tapped)) {
            GameCanvas.keyDown[GameCanvas.SOFT_RIGHT] = false;
            GameCanvas.pointerReleased = false;
            closeButton.okAction.onConfirm();
        }
    }
}
