package game5;

import javax.microedition.lcdui.Graphics;

/**
 * A full screen of the canvas. Its close button sits at the bottom right and is pressed with the
 * right soft key or a tap there.
 */
public abstract class Screen {
    public Button closeButton;

    /** Runs each time the screen is shown. */
    public void enter() {
    }

    /** Leaving a screen goes back to the main menu. */
    public void exit() {
        // setScreen runs the menu's enter, which puts its cursor back on the first entry.
        GameMain.setScreen(GameMain.mainScreen);
    }

    public void render(Graphics g) {
        if (closeButton != null) {
            Assets.titleFont.drawString(g, closeButton.label, GameMain.screenWidth - 4, GameMain.screenHeight - 18, 1);
        }
    }

    public void handleInput() {
        if (closeButton != null && (GameMain.keys[GameMain.SOFT_RIGHT]
                || GameMain.pointerReleased && GameMain.isPointerIn(GameMain.centerX, GameMain.screenHeight - 20, GameMain.centerX, 20))) {
            // Both triggers are cleared so neither fires the button again.
            GameMain.keys[GameMain.SOFT_RIGHT] = false;
            GameMain.pointerReleased = false;
            closeButton.action.run();
        }
    }
}
