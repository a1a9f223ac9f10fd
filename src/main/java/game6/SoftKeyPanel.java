package game6;

import javax.microedition.lcdui.Graphics;

/**
 * A panel shown over the current screen, with a soft key on each side: the left one takes the
 * left soft key, the right one the right soft key (or a tap on their labels); handleSoftKeys
 * takes their presses once a tick.
 */
public abstract class SoftKeyPanel {
    public Command leftSoftKey;
    public Command rightSoftKey;
    public int cachedTextHeight;

    public void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, GameCanvas.screenHeight - 20, GameCanvas.screenWidth, 20);
        if (leftSoftKey != null) {
            FontHolder.font.drawString(g, leftSoftKey.label, 4, GameCanvas.screenHeight - 18, 0);
        }
        if (rightSoftKey != null) {
            FontHolder.font.drawString(g, rightSoftKey.label, GameCanvas.screenWidth - 4, GameCanvas.screenHeight - 18, 1);
        }
    }

    public void handleSoftKeys() {
        // Any release in the bottom 20-pixel bar counts as a tap. A tap in its left half presses
        // the left key.
        boolean tapped = GameCanvas.pointerReleased && GameCanvas.isPointerIn(0, GameCanvas.screenHeight - 20, GameCanvas.screenWidth, 20);
        // Left is checked first. With no left command, a left-half tap falls through to the right
        // command.
        if (leftSoftKey != null && (GameCanvas.keys[GameCanvas.SOFT_LEFT] || tapped && GameCanvas.pointerX < GameCanvas.centerX)) {
            // The key and the release are cleared so the press is not taken again on the next
            // tick.
            GameCanvas.keys[GameCanvas.SOFT_LEFT] = false;
            GameCanvas.pointerReleased = false;
            leftSoftKey.action.perform();
        } else if (rightSoftKey != null && (GameCanvas.keys[GameCanvas.SOFT_RIGHT] || tapped)) {
            GameCanvas.keys[GameCanvas.SOFT_RIGHT] = false;
            GameCanvas.pointerReleased = false;
            rightSoftKey.action.perform();
        }
    }
}
