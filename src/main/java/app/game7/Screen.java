package app.game7;

import javax.microedition.lcdui.Graphics;

/**
 * A full screen of the canvas. Its close button sits at the bottom right and is pressed with the
 * right soft key or a tap.
 */
public abstract class Screen {
    public Button closeButton;

    public void onOpen() {
    }

    /** Leaving a screen goes back to the main menu. */
    public void onLeave() {
        GameMain.setScreen(GameMain.mainMenu);
    }

    public void drawScreen(Graphics g) {
        if (closeButton != null) {
            Fonts.font.drawString(g, closeButton.label, GameMain.width - 4, GameMain.height - 18, 1);
        }
    }

    public void update() {
        if (closeButton != null && (GameMain.keys[GameMain.SOFT_RIGHT]
                || GameMain.pointerReleased && GameMain.isInside(GameMain.centerX, GameMain.height - 20, GameMain.centerX, 20))) {
            // Both the key and the tap are cleared so one press cannot run the action twice.
            GameMain.keys[GameMain.SOFT_RIGHT] = false;
            GameMain.pointerReleased = false;
            closeButton.action.run();
        }
    }
}
