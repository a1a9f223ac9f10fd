package app;

import javax.microedition.lcdui.Graphics;

/**
 * What a screen or a dialog shares: an Ok button (left soft key) and a close button (right soft
 * key), drawn at the bottom; updateScreen takes their presses once a tick.
 */
public abstract class BaseScreen {
    public Command okButton;
    public Command closeButton;
    public int focusedItem;

    public void paint(Graphics g) {
        if (okButton != null) {
            TextDrawer.font.draw(g, okButton.label, 4, GameMain.height - 18, 0);
        }
        if (closeButton != null) {
            TextDrawer.font.draw(g, closeButton.label, GameMain.width - 4, GameMain.height - 18, 1);
        }
    }

    public void updateScreen() {
        boolean tapped = GameMain.released && GameMain.inArea(0, GameMain.height - 20, GameMain.width, 20);
        if (okButton != null && (GameMain.keys[GameMain.SOFT_LEFT] || tapped && GameMain.pointerX < Display.centerX)) {
            GameMain.keys[GameMain.SOFT_LEFT] = false;
            GameMain.released = false;
            okButton.action.perform();
        } else if (closeButton != null && (GameMain.keys[GameMain.SOFT_RIGHT] || tapped && GameMain.pointerX >= Display.centerX)) {
            GameMain.keys[GameMain.SOFT_RIGHT] = false;
            GameMain.released = false;
            closeButton.action.perform();
        }
    }
}
