package game4;

import javax.microedition.lcdui.Graphics;

/**
 * A panel shown over the current screen, with three commands on the bottom bar: left (left soft
 * key), centre and right (right soft key); a tap on the bar presses the one under it. handleCommands
 * takes their presses once a tick.
 */
public abstract class CommandPanel {
    public Button leftCommand;
    public Button rightCommand;
    public Button centerCommand;

    public void paint(Graphics g) {
        if (leftCommand != null) {
            Fonts.font.drawString(g, leftCommand.label, 4, MainCanvas.height - 18, 0);
        }
        if (centerCommand != null) {
            Fonts.font.drawString(g, centerCommand.label, MainCanvas.width / 2, MainCanvas.height - 18, 2);
        }
        if (rightCommand != null) {
            Fonts.font.drawString(g, rightCommand.label, MainCanvas.width - 4, MainCanvas.height - 18, 1);
        }
    }

    public void handleCommands() {
        // The bar is split into thirds: at width 240, a tap below x 80 is left and one from x 160
        // on is right.
        int third = MainCanvas.width / 3;
        boolean tapped = MainCanvas.pointerReleased && MainCanvas.isPointerIn(0, MainCanvas.height - 20, MainCanvas.width, 20);
        Button pressed = null;
        // Left is checked first, so it wins when both soft keys are set; soft keys win over a
        // centre tap.
        if (MainCanvas.keys[GameCanvas.SOFT_LEFT] || tapped && MainCanvas.pointerX < third) {
            pressed = leftCommand;
        } else if (MainCanvas.keys[GameCanvas.SOFT_RIGHT] || tapped && MainCanvas.pointerX >= MainCanvas.width - third) {
            pressed = rightCommand;
        } else if (tapped) {
            pressed = centerCommand;
        }
        // Soft keys are cleared every tick even when their command is null, so a press never
        // carries over.
        MainCanvas.keys[GameCanvas.SOFT_LEFT] = false;
        MainCanvas.keys[GameCanvas.SOFT_RIGHT] = false;
        if (tapped) {
            // A release is consumed only on the bar; releases elsewhere stay for others this tick.
            MainCanvas.pointerReleased = false;
        }
        if (pressed != null) {
            // The action runs after the input is cleared, so anything it opens does not see this
            // press.
            pressed.action.onConfirm();
        }
    }
}
