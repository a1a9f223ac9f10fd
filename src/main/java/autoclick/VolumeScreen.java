/*
 * Edits a volume value from 0 to 100 that starts at 50. Keys 4 and 6 step it by 10, and key 5 asks
 * in a message dialog whose action applies it. The soft button closes the screen, and paint draws
 * a bar filled in proportion to the value.
 */
package autoclick;

import javax.microedition.lcdui.Graphics;

/** The volume setting: keys 4/6 change the value by 10, 5 asks to apply it in the dialog. */
public final class VolumeScreen extends Screen {
    public VolumeSetting volume = new VolumeSetting();

    public VolumeScreen() {
        volume.value = 50;
        softButton = new Button("\u0110\u00f3ng", new CloseScreenAction(this));
    }

    public final void update() {
        if (Game.keys[4]) {
            Game.keys[4] = false;
            // Clamped at both ends, so 0 stays 0 and 100 stays 100.
            volume.value = Math.max(0, volume.value - 10);
        } else if (Game.keys[6]) {
            Game.keys[6] = false;
            volume.value = Math.min(100, volume.value + 10);
        } else if (Game.keys[5]) {
            Game.keys[5] = false;
            MessageDialog dialog = new MessageDialog();
            dialog.show("\u00c2m l\u01b0\u1ee3ng " + (int) volume.value + "?", new SetVolumeAction(this, volume), 0, 0, true);
            dialog.panel.hide();
            Game.showDialog(dialog);
        }
        // The base update handles the soft button after the keys.
        super.update();
    }

    public final void paint(Graphics g) {
        DrawUtil.drawPanel(g, 0, 0, Game.screenWidth, Game.screenHeight);
        GameFont.titleFont.drawString(g, "\u00c2m l\u01b0\u1ee3ng", Game.centerX, 14, 2);
        int width = Game.screenWidth - 40;
        g.setColor(0x404040);
        g.fillRect(20, 60, width, 12);
        g.setColor(0x40C040);
        // The fill is proportional: a screen 240 pixels wide gives a 200-pixel bar, and value 70
        // fills 140 of it.
        g.fillRect(20, 60, (int) (width * volume.value / 100), 12);
        GameFont.font.drawString(g, String.valueOf((int) volume.value), Game.centerX, 80, 2);
        GameFont.textFont.drawString(g, "4/6: \u0111\u1ed5i  5: \u00e1p d\u1ee5ng", Game.centerX, 100, 2);
        super.paint(g);
    }
}
