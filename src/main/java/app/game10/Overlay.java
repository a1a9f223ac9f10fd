package app.game10;

import javax.microedition.lcdui.Graphics;

/**
 * A panel shown over the current screen, with a button on each soft key: leftCommand on the left,
 * rightCommand on the right (a tap on either half of the bottom row presses it too); handleButtons
 * takes their presses once a tick.
 */
public abstract class Overlay {
    public Button leftCommand;
    public Button rightCommand;
    public int currentSelection;

    public void paint(Graphics g) {
        if (leftCommand != null) {
            Fonts.font.draw(g, leftCommand.label, 4, GameMain.screenHeight - 18, 0);
        }
        if (rightCommand != null) {
            Fonts.font.draw(g, rightCommand.label, GameMain.screenWidth - 4, GameMain.screenHeight - 18, 1);
        }
    }

    public void handleButtons() {
        // The bottom 20-pixel row across the full width: its left half presses the left button,
        // its right half the right one.
        boolean tapped = GameMain.pointerReleased && GameMain.isInside(0, GameMain.screenHeight - 20, GameMain.screenWidth, 20);
        // Left is checked first. The flag and the tap are cleared before the action runs, so a
        // screen or dialog the action opens does not take the same press.
        if (leftCommand != null && (GameMain.keyFlags[GameMain.SOFT_LEFT] || tapped && GameMain.pointerX < GameMain.centerX)) {
            GameMain.keyFlags[GameMain.SOFT_LEFT] = false;
            GameMain.pointerReleased = false;
            leftCommand.action.onConfirm();
        } else if (rightCommand != null && (GameMain.keyFlags[GameMain.SOFT_RIGHT] || tapped && GameMain.pointerX >= GameMain.centerX)) {
            GameMain.keyFlags[GameMain.SOFT_RIGHT] = false;
            GameMain.pointerReleased = false;
            rightCommand.action.onConfirm();
        }
    }
}
