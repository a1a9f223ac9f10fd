package autoclick;

import javax.microedition.lcdui.Graphics;

/**
 * A dialog shown over the current screen, with a left button (left soft key) and a right button
 * (right soft key); update takes their presses once a tick, onDismiss closes it.
 */
public abstract class Widget {
    public Button leftButton;
    public Button rightButton;
    public int buttonY;

    public void draw(Graphics g) {
        g.setColor(0x101010);
        // The bar is filled from 2 px above buttonY down to the bottom of the screen.
        g.fillRect(0, buttonY - 2, Game.screenWidth, Game.screenHeight - buttonY + 2);
        if (leftButton != null) {
            GameFont.font.drawString(g, leftButton.label, 4, buttonY, 0);
        }
        if (rightButton != null) {
            GameFont.font.drawString(g, rightButton.label, Game.screenWidth - 4, buttonY, 1);
        }
    }

    public void update() {
        boolean tapped = Game.pointerReleased && Game.isPointerInside(0, Game.screenHeight - 20, Game.screenWidth, 20);
        // A tap on the left half goes to the left button. Any other tap in the bar goes to the
        // right button, including left-half taps when there is no left button.
        if (leftButton != null && (Game.keys[Game.SOFT_LEFT] || tapped && Game.pointerX < Game.centerX)) {
            Game.keys[Game.SOFT_LEFT] = false;
            Game.pointerReleased = false;
            leftButton.action.execute();
        } else if (rightButton != null && (Game.keys[Game.SOFT_RIGHT] || tapped)) {
            Game.keys[Game.SOFT_RIGHT] = false;
            Game.pointerReleased = false;
            rightButton.action.execute();
        }
    }

    public void onDismiss() {
        // Clears the dialog only if this one is still showing, so a newer dialog stays open.
        if (Game.dialog == this) {
            Game.dialog = null;
        }
    }
}
