package app.sprite2;

import javax.microedition.lcdui.Graphics;

/**
 * A full screen of the canvas. Its close button sits at the bottom right and is pressed with the
 * right soft key or a tap there.
 */
public abstract class Screen {
    public Button closeButton;

    /** Runs each time the screen is shown. */
    public void reload() {
    }

    public void paint(Graphics g) {
        if (closeButton != null) {
            Fonts.titleFont.drawString(g, closeButton.label, GameMain.width - 4, GameMain.height - 18, 1);
        }
    }

    public void processInput() {
        if (closeButton != null && (GameMain.keys[GameMain.SOFT_RIGHT]
                || GameMain.pointerReleased && GameMain.isPointerIn(GameMain.centerX, GameMain.height - 20, GameMain.centerX, 20))) {
            // Both flags are cleared so the same press does not close twice.
            GameMain.keys[GameMain.SOFT_RIGHT] = false;
            GameMain.pointerReleased = false;
            closeButton.listener.perform();
        }
    }

    /** Leaving a screen goes back to the main menu. */
    public void leave() {
        GameMain.setScreen(GameMain.mainScreen);
    }
}
