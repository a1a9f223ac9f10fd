package game7;

import javax.microedition.lcdui.Graphics;

/**
 * What the canvas shows: a screen or the dialog over it. Its buttons sit at the bottom: okButton
 * on the left soft key, closeButton (or softKey) on the right one; a tap on either side presses it.
 */
public abstract class Component {
    public Button softKey;
    public Button okButton;
    public Button closeButton;
    public int focus;

    public void onShow() {
    }

    /** Leaving: the dialog closes, a screen goes back to the main menu. */
    public void onHide() {
        // Whether this is the open dialog decides between closing it and going back to the main
        // menu.
        if (GameMain.dialog == this) {
            Display.refresh();
        } else {
            GameMain.setScreen(GameMain.mainMenu);
        }
    }

    /** A close button that leaves this component. */
    protected final Button backButton() {
        return new Button("\u0110\u00f3ng", new Action() {
            public void execute() {
                // Calls the onHide of the component that built the button, including any override.
                onHide();
            }
        });
    }

    public void paint(Graphics g) {
        // When set, closeButton takes the right soft key over softKey. Input makes the same
        // choice.
        Button right = closeButton != null ? closeButton : softKey;
        if (okButton != null) {
            TextRenderer.font.drawString(g, okButton.label, 4, Display.height - 18, 0);
        }
        if (right != null) {
            TextRenderer.font.drawString(g, right.label, Display.width - 4, Display.height - 18, 1);
        }
    }

    /** Runs once a tick: takes the presses of the buttons. */
    public void handleInput() {
        // Any release in the bottom 20 pixels counts as a tap. The half of the screen it lands in
        // picks the button.
        boolean tap = GameMain.pointerReleased && GameMain.pointerY >= Display.height - 20;
        Button right = closeButton != null ? closeButton : softKey;
        // Only one button runs per tick, and the OK button is checked first.
        if (okButton != null && (GameMain.keys[12] || tap && GameMain.pointerX < Display.centerX)) {
            // Key and release are cleared before the action, so a screen it opens does not see the
            // same press.
            GameMain.keys[12] = false;
            GameMain.pointerReleased = false;
            okButton.action.execute();
        } else if (right != null && (GameMain.keys[13] || tap && GameMain.pointerX >= Display.centerX)) {
            GameMain.keys[13] = false;
            GameMain.pointerReleased = false;
            right.action.execute();
        }
    }
}
