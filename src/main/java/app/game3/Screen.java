package app.game3;

import javax.microedition.lcdui.Graphics;

/**
 * A full screen of the canvas. Its soft key sits at the bottom right and is pressed with the
 * right soft key or a tap.
 */
public abstract class Screen {
    public MenuItem softKey;

    public void onShow() {
    }

    public void onHide() {
    }

    public void paint(Graphics g) {
        if (softKey != null) {
            Fonts.font.drawString(g, softKey.label, GameCanvas.width - 4, GameCanvas.height - 18, 1);
        }
    }

    public void update() {
        // The tap area is the right half of the bottom 20 pixels, where the label is drawn.
        if (softKey != null && (GameCanvas.keyDown[GameCanvas.SOFT_RIGHT]
                || GameCanvas.pointerReleased && GameCanvas.isPointerInside(GameCanvas.centerX, GameCanvas.height - 20, GameCanvas.centerX, 20))) {
            // Both flags are cleared before the action runs, so one press acts only once.
            GameCanvas.keyDown[GameCanvas.SOFT_RIGHT] = false;
            GameCanvas.pointerReleased = false;
            softKey.okAction.onConfirm();
        }
    }
}
