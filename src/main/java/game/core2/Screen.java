package game.core2;

import javax.microedition.lcdui.Graphics;

/**
 * A full screen of the canvas. Its soft button sits at the bottom right and is pressed with the
 * right soft key or a tap.
 */
public abstract class Screen {
    public Button softButton;

    public void enter() {
    }

    /** Leaving a screen goes back to the main menu. */
    public void leave() {
        // Unless a subclass overrides this, every screen leaves to the main menu.
        GameMain.setScreen(GameMain.mainScreen);
    }

    /** Closing a screen opened from the menu leaves it. */
    public void close() {
        leave();
    }

    public void paint(Graphics g) {
        if (softButton != null) {
            Assets.font.drawString(g, softButton.label, GameMain.screenWidth - 4, GameMain.screenHeight - 18, 1);
        }
    }

    public void update() {
        if (softButton != null && (GameMain.keys[GameMain.SOFT_RIGHT] || GameMain.pointerReleased
                && GameMain.isPointerInside(GameMain.centerX, GameMain.screenHeight - 20, GameMain.centerX, 20))) {
            GameMain.keys[GameMain.SOFT_RIGHT] = false;
            // Both the key and the tap are cleared before the action runs, so neither is seen
            // again.
            GameMain.pointerReleased = false;
            softButton.action.perform();
        }
    }
}
