package app.game10;

import javax.microedition.lcdui.Graphics;

/**
 * A full screen of the canvas. update runs when it is shown, handleInput once a tick. Its close
 * button sits at the bottom right and is pressed with the right soft key or a tap.
 */
public abstract class Screen {
    public Button closeButton;

    public void update() {
    }

    public void onLeave() {
    }

    /** Leaves this screen for the main menu. */
    public void close() {
        // onLeave runs before the main menu is set as the screen.
        onLeave();
        GameMain.setScreen(GameMain.mainScreen);
    }

    public void render(Graphics g) {
        if (closeButton != null) {
            Fonts.font.draw(g, closeButton.label, GameMain.screenWidth - 4, GameMain.screenHeight - 18, 1);
        }
    }

    public void handleInput() {
        // The close area is the right half of the bottom 20-pixel row. The key flag and the tap
        // are cleared before the action runs.
        if (closeButton != null && (GameMain.keyPressed[GameMain.SOFT_RIGHT]
                || GameMain.pointerReleased && GameMain.isInside(GameMain.centerX, GameMain.screenHeight - 20, GameMain.centerX, 20))) {
            GameMain.keyPressed[GameMain.SOFT_RIGHT] = false;
            GameMain.pointerReleased = false;
            closeButton.action.onConfirm();
        }
    }
}
