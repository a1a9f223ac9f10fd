package game4;

import javax.microedition.lcdui.Graphics;

/**
 * A full screen of the canvas: enter runs when it is shown, leave when another takes its place.
 * Its soft key sits at the bottom right and is pressed with the right soft key or a tap.
 */
public abstract class Screen {
    public Button softKey;

    public void enter() {
    }

    public void leave() {
    }

    public void render(Graphics g) {
        if (softKey != null) {
            Fonts.font.drawString(g, softKey.label, MainCanvas.width - 4, MainCanvas.height - 18, 1);
        }
    }

    public void tick() {
        // The soft key area is the bottom 20 pixels of the right half of the screen.
        if (softKey != null && (MainCanvas.keys[GameCanvas.SOFT_RIGHT] || MainCanvas.pointerReleased
                && MainCanvas.isPointerIn(MainCanvas.width / 2, MainCanvas.height - 20, MainCanvas.width / 2, 20))) {
            // Both are cleared whichever one triggered, so one press runs the action once.
            MainCanvas.keys[GameCanvas.SOFT_RIGHT] = false;
            MainCanvas.pointerReleased = false;
            softKey.action.onConfirm();
        }
    }
}
