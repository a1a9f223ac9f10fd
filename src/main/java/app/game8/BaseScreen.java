package app.game8;

import javax.microedition.lcdui.Graphics;

/**
 * A full screen of the canvas. Its command button sits at the bottom right and is pressed with
 * the right soft key or a tap.
 */
public abstract class BaseScreen {
    public Button commandButton;

    public void onShow() {
    }

    /** Runs when the screen is closed. */
    public void onHide() {
    }

    public void render(Graphics g) {
        if (commandButton != null) {
            Fonts.font.drawString(g, commandButton.label, GameCanvas.screenWidth - 4, GameCanvas.screenHeight - 18, 1);
        }
    }

    public void handleInput() {
        if (commandButton != null && (GameCanvas.keys[GameCanvas.SOFT_RIGHT] || GameCanvas.pointerReleased
                && GameCanvas.isPointerInRect(GameCanvas.centerX, GameCanvas.screenHeight - 20, GameCanvas.centerX, 20))) {
            GameCanvas.keys[GameCanvas.SOFT_RIGHT] = false;
            GameCanvas.pointerReleased = false;
            commandButton.action.execute();
        }
    }
}
