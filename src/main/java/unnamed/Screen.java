package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A screen of the canvas, or a dialog over one. Its Ok button (left soft key) and close button
 * (right soft key, or a tap on the bottom bar) are taken once a tick by handleButtons.
 */
public abstract class Screen {
    public Button okButton;
    public Button closeButton;
    public int contentHeight;

    /** Makes this the current screen. */
    public void show() {
        GameMain.setScreen(this);
    }

    public void tick() {
        handleButtons();
    }

    public void handleKey(int key) {
    }

    /** A close button that goes back to the main menu. */
    protected final Button backButton() {
        return new Button("\u0110\u00f3ng", new ActionListener() {
            public void execute() {
                GameMain.menu.show();
            }
        });
    }

    public void paint(Graphics g) {
        if (okButton != null) {
            // Labels sit 18 pixels above the bottom, inside the tap bar; alignment 1 ends the
            // close label 4 pixels from the right edge.
            TextRenderer.font.drawString(g, okButton.label, 4, GameMain.height - 18, 0);
        }
        if (closeButton != null) {
            TextRenderer.font.drawString(g, closeButton.label, GameMain.width - 4, GameMain.height - 18, 1);
        }
    }

    public void handleButtons() {
        // Only a release on the bottom 20 pixels counts as a tap; its left half acts as Ok and its
        // right half as close.
        boolean tapped = GameMain.pointerReleased && GameMain.isPointerInside(0, GameMain.height - 20, GameMain.width, 20);
        // Ok wins when both fire in one tick. The key flag and release are cleared before the
        // action, so one press runs it once.
        if (okButton != null && (GameMain.keyState[GameMain.SOFT_LEFT] || tapped && GameMain.pointerX < GameMain.centerX)) {
            GameMain.keyState[GameMain.SOFT_LEFT] = false;
            GameMain.pointerReleased = false;
            okButton.action.execute();
        } else if (closeButton != null && (GameMain.keyState[GameMain.SOFT_RIGHT] || tapped && GameMain.pointerX >= GameMain.centerX)) {
            GameMain.keyState[GameMain.SOFT_RIGHT] = false;
            GameMain.pointerReleased = false;
            closeButton.action.execute();
        }
    }
}
