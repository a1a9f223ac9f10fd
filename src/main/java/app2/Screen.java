package app2;

import javax.microedition.lcdui.Graphics;

/**
 * A full screen of the canvas. Its soft keys sit at the bottom and are pressed with the soft keys
 * or a tap on their half; screens draw them with GameCanvas.paintSoftKeys.
 */
public abstract class Screen {
    public SoftKey leftSoftKey;
    public SoftKey rightSoftKey;

    public void onShow() {
    }

    public void onHide() {
    }

    public void render(Graphics graphics) {
    }

    /**
     * At most one soft key acts per update, the left one first when both are pressed. A null key
     * is skipped.
     */
    public void update() {
        if (leftSoftKey != null && GameCanvas.softKeyPressed(GameCanvas.SOFT_LEFT)) {
            leftSoftKey.action.execute();
        } else if (rightSoftKey != null && GameCanvas.softKeyPressed(GameCanvas.SOFT_RIGHT)) {
            rightSoftKey.action.execute();
        }
    }

    /** A soft key that goes back to the main menu. */
    protected static SoftKey backKey() {
        // Makes a new key and callback each call; it always goes to mainMenu, whichever screen
        // uses it.
        return new SoftKey("\u0110\u00f3ng", new Callback() {
            public void execute() {
                GameCanvas.setScreen(GameCanvas.mainMenu);
            }
        });
    }
}
