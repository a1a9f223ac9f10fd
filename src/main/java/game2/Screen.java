package game2;

import javax.microedition.lcdui.Graphics;

/**
 * A full screen of the canvas. reload runs when it is shown, unload leaves it for the main menu.
 * Its close button sits at the bottom right and is pressed with the right soft key or a tap.
 */
public abstract class Screen {
    public Button closeButton;

    public void show() {
        GameCanvas.setScreen(this);
    }

    public void reload() {
    }

    /**
     * Leaving always shows the main screen, whichever screen came before.
     */
    public void unload() {
        GameCanvas.mainScreen.show();
    }

    public void paint(Graphics g) {
        if (closeButton != null) {
            Fonts.font.drawString(g, closeButton.label, GameCanvas.width - 4, GameCanvas.height - 18, 1);
        }
    }

    public void update() {
        if (closeButton != null && (GameCanvas.keys[GameCanvas.SOFT_RIGHT]
                || GameCanvas.tapped && GameCanvas.inRegion(GameCanvas.centerX, GameCanvas.height - 20, GameCanvas.centerX, 20))) {
            // Both triggers are cleared before the action runs, so one press runs it once.
            GameCanvas.keys[GameCanvas.SOFT_RIGHT] = false;
            GameCanvas.tapped = false;
            closeButton.action.execute();
        }
    }
}
