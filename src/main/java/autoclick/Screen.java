package autoclick;

import javax.microedition.lcdui.Graphics;

/**
 * A full screen of the canvas. onShow and onHide run when the canvas switches to and from it. Its
 * soft button sits at the bottom right and is pressed with the right soft key or a tap.
 */
public abstract class Screen {
    public Button softButton;

    public void onShow() {
    }

    public void onHide() {
    }

    public void paint(Graphics g) {
        if (softButton != null) {
            GameFont.font.drawString(g, softButton.label, Game.screenWidth - 4, Game.screenHeight - 18, 1);
        }
    }

    public void update() {
        if (softButton != null && (Game.keys[Game.SOFT_RIGHT]
                || Game.pointerReleased && Game.isPointerInside(Game.centerX, Game.screenHeight - 20, Game.centerX, 20))) {
            // Both flags are cleared so one press fires the action once and does not carry over to
            // the next screen.
            Game.keys[Game.SOFT_RIGHT] = false;
            Game.pointerReleased = false;
            softButton.action.execute();
        }
    }
}
