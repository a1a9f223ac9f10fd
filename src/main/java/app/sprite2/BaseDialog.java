package app.sprite2;

import javax.microedition.lcdui.Graphics;

/**
 * A dialog over the current screen with an Ok button (left soft key) and a close button (right
 * soft key); update takes their presses, or taps on them, once a tick.
 */
public abstract class BaseDialog {
    public Button okButton;
    public Button closeButton;
    public int focus;

    public void render(Graphics g) {
        if (okButton != null) {
            Fonts.titleFont.drawString(g, okButton.label, 4, GameMain.height - 18, 0);
        }
        if (closeButton != null) {
            Fonts.titleFont.drawString(g, closeButton.label, GameMain.width - 4, GameMain.height - 18, 1);
        }
    }

    /**
     * Does nothing by default; GameCanvas calls it on each key press while this dialog is shown.
     */
    public void handleKey(int key) {
    }

    public void update() {
        // Taps count only in the bottom 20-pixel strip under the button labels.
        boolean tapped = GameMain.pointerReleased && GameMain.isPointerIn(0, GameMain.height - 20, GameMain.width, 20);
        // The left half of the strip is Ok; without an Ok button, any tap in the strip goes to
        // close.
        if (okButton != null && (GameMain.keys[GameMain.SOFT_LEFT] || tapped && GameMain.pointerX < GameMain.centerX)) {
            // Key and tap are cleared before the listener runs, so one press acts only once.
            GameMain.keys[GameMain.SOFT_LEFT] = false;
            GameMain.pointerReleased = false;
            okButton.listener.perform();
        } else if (closeButton != null && (GameMain.keys[GameMain.SOFT_RIGHT] || tapped)) {
            GameMain.keys[GameMain.SOFT_RIGHT] = false;
            GameMain.pointerReleased = false;
            closeButton.listener.perform();
        }
    }

    /** Closes the dialog if it is the one shown. */
    public void finish() {
        // If another dialog is shown, it is left in place.
        if (GameMain.dialog == this) {
            GameMain.refreshState();
        }
    }
}
