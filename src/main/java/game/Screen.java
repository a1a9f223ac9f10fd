package game;

import javax.microedition.lcdui.Graphics;

/**
 * A full screen of the canvas. Its soft button sits at the bottom right and is pressed with the
 * right soft key or a tap.
 */
public abstract class Screen {
    public Button softButton;

    public void onShow() {
    }

    /** Leaving a screen goes back to the main menu. */
    public void onExit() {
        // The back button uses this too; a screen overrides it to leave differently.
        GameCanvas.setScreen(GameCanvas.mainScreen);
    }

    /** A soft button that leaves this screen. */
    protected final Button backButton() {
        return new Button("\u0110\u00f3ng", new Callback() {
            public void run() {
                // Calls onExit at press time, so a subclass override applies.
                onExit();
            }
        });
    }

    public void renderScreen(Graphics graphics) {
        if (softButton != null) {
            Fonts.font.drawString(graphics, softButton.label, GameCanvas.width - 4, GameCanvas.height - 18, 1);
        }
    }

    public void update() {
        // Takes the right soft key, or a tap on the bottom 20 pixels of the right half.
        if (softButton != null && (GameCanvas.keys[GameCanvas.SOFT_RIGHT]
                || GameCanvas.pointerReleased && GameCanvas.isPointerInside(GameCanvas.centerX, GameCanvas.height - 20, GameCanvas.centerX, 20))) {
            GameCanvas.keys[GameCanvas.SOFT_RIGHT] = false;
            // Both are cleared so the same press does nothing else this tick.
            GameCanvas.pointerReleased = false;
            softButton.action.run();
        }
    }
}
