package app.sprite;

import javax.microedition.lcdui.Graphics;

/**
 * A full screen of the canvas. Its close button sits at the bottom right and is pressed with the
 * right soft key or a tap.
 */
public abstract class Screen {
    public Button closeButton;

    public void onShow() {
    }

    /** Leaving a screen goes back to the main menu. */
    public void onHide() {
        // Every screen's hide sets the main screen, the main screen's own hide included.
        GameCanvas.setScreen(GameCanvas.mainScreen);
    }

    /** A close button that goes back to the main menu. */
    protected static Button backButton() {
        return new Button("\u0110\u00f3ng", new Action() {
            public void onConfirm() {
                GameCanvas.setScreen(GameCanvas.mainScreen);
            }
        });
    }

    public void paint(Graphics graphics) {
        if (closeButton != null) {
            Fonts.font.drawText(graphics, closeButton.label, GameCanvas.width - 4, GameCanvas.height - 18, 1);
        }
    }

    public void update() {
        // The tap area is the bottom-right 20-pixel strip, from the centre to the right edge,
        // under the drawn label.
        if (closeButton != null && (GameCanvas.keys[GameCanvas.SOFT_RIGHT]
                || GameCanvas.pointerReleased && GameCanvas.isInside(GameCanvas.centerX, GameCanvas.height - 20, GameCanvas.centerX, 20))) {
            // Cleared before the action, so one press closes only once.
            GameCanvas.keys[GameCanvas.SOFT_RIGHT] = false;
            GameCanvas.pointerReleased = false;
            closeButton.action.onConfirm();
        }
    }
}
