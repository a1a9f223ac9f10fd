package game6;

import javax.microedition.lcdui.Graphics;

/**
 * A full screen of the canvas. onEnter runs when it is shown and onLeave when another screen
 * takes its place. Its command sits at the bottom right and is pressed with the right soft key or
 * a tap.
 */
public abstract class Screen {
    public Command command;

    public void onEnter() {
    }

    public void onLeave() {
    }

    /** Shows this screen. */
    public void open() {
        GameCanvas.setScreen(this);
    }

    public void paint(Graphics g) {
        if (command != null) {
            FontHolder.font.drawString(g, command.label, GameCanvas.width - 4, GameCanvas.height - 18, 1);
        }
    }

    public void handleInput() {
        // The right soft key or a release in the bottom 20 pixels of the right half runs the
        // command.
        if (command != null && (GameCanvas.keys[GameCanvas.SOFT_RIGHT]
                || GameCanvas.pointerReleased && GameCanvas.isPointerIn(GameCanvas.centerX, GameCanvas.height - 20, GameCanvas.centerX, 20))) {
            // Both the key and the release are cleared before the action, so one press runs the
            // command once.
            GameCanvas.keys[GameCanvas.SOFT_RIGHT] = false;
            GameCanvas.pointerReleased = false;
            command.action.perform();
        }
    }
}
