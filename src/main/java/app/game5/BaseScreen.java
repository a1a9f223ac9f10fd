package app.game5;

import javax.microedition.lcdui.Graphics;

/**
 * A full screen of the canvas. Its button sits at the bottom right and is pressed with the right
 * soft key or a tap.
 */
public abstract class BaseScreen {
    public Button button;

    public void onShow() {
    }

    /** Leaving a screen goes back to the main menu. */
    public void onHide() {
        GameCanvas.setScreen(GameCanvas.mainMenu);
    }

    /** A button that leaves this screen. */
    protected final Button backButton() {
        return new Button("\u0110\u00f3ng", new Callback() {
            public void onConfirm() {
                onHide();
            }
        });
    }

    public void paint(Graphics g) {
        if (button != null) {
            FontHolder.font.drawString(g, button.label, GameCanvas.screenWidth - 4, GameCanvas.screenHeight - 18, 1);
        }
    }

    public void update() {
        if (button != null && (GameCanvas.keyPressed[GameCanvas.SOFT_RIGHT]
                || GameCanvas.pointerReleased && GameCanvas.isPointerIn(GameCanvas.centerX, GameCanvas.screenHeight - 20, GameCanvas.centerX, 20))) {
            GameCanvas.keyPressed[GameCanvas.SOFT_RIGHT] = false;
            GameCanvas.pointerReleased = false;
            button.action.onConfirm();
        }
    }
}
