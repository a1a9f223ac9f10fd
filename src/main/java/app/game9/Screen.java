package app.game9;

import javax.microedition.lcdui.Graphics;

/**
 * A full screen of the canvas. Its close button sits at the bottom right and is pressed with the
 * right soft key or a tap; hiding a screen brings the main menu back.
 */
public abstract class Screen {
    public SoftButton closeButton;

    public void onEnter() {
    }

    public void onHide() {
        GameCanvas.showScreen(GameCanvas.mainScreen);
    }

    public void paintContent(Graphics g) {
        if (closeButton != null) {
            FontHelper.font.draw(g, closeButton.label, GameCanvas.width - 4, GameCanvas.height - 18, 1);
        }
    }

    public void handleInput() {
        if (closeButton != null && (GameCanvas.keys[GameCanvas.SOFT_RIGHT]
                || GameCanvas.pointerReleased && GameCanvas.isPointerIn(MainCanvas.centerX, GameCanvas.height - 20, MainCanvas.centerX, 20))) {
            // The key and the release are both used up, so the close runs only once.
            GameCanvas.keys[GameCanvas.SOFT_RIGHT] = false;
            GameCanvas.pointerReleased = false;
            closeButton.action.execute();
        }
    }
}
