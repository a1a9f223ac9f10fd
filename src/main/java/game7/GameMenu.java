package game7;

import javax.microedition.lcdui.Graphics;

/** The game menu: the left soft key resets the game mode; it shows the mode last sent. */
public final class GameMenu extends Screen {
    public GameMenu() {
        okButton = new Button("\u0110\u1eb7t l\u1ea1i", new ResetTask(this));
        softKey = backButton();
    }

    public final void paint(Graphics g) {
        Draw.drawPanel(g, 0, 0, Display.width, Display.height);
        TextRenderer.font.drawString(g, "Tr\u00f2 ch\u01a1i", Display.centerX, 14, 2);
        // The mode is read on every paint, so a reset shows as soon as the value changes.
        TextRenderer.smallFont.drawString(g, "Ch\u1ebf \u0111\u1ed9: " + PlatformService.get().mode, 8, 40, 0);
        super.paint(g);
    }
}
