/*
 * Lists the levels in GameWorld.levels under a title and highlights the one at the shared
 * Menu.selected cursor. It also shows the level last sent through PlatformService. Menu.chosen
 * moves the cursor with keys 2/8, wrapping round; on 5 a SelectLevelAction runs for the
 * highlighted level, and the base update then handles the soft keys.
 */
package app2;

import javax.microedition.lcdui.Graphics;

/** The levels the player can pick (from the data file); keys 2/8 move, 5 applies the selected one. */
public final class LevelScreen extends Screen {
    public LevelScreen() {
        rightSoftKey = backKey();
    }

    public final void onShow() {
        Menu.selected = 0;
    }

    public final void update() {
        int count = GameWorld.levels.size();
        if (Menu.chosen(count)) {
            new SelectLevelAction(this, (Level) GameWorld.levels.elementAt(Menu.selected)).execute();
        }
        super.update();
    }

    public final void render(Graphics g) {
        Draw.drawPanel(g, 0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        Fonts.font.drawString(g, "Ch\u1ecdn c\u1ea5p", GameCanvas.centerX, 14, 2);
        for (int i = 0; i < GameWorld.levels.size(); i++) {
            if (i == Menu.selected) {
                Draw.drawHighlight(g, 4, 32 + i * 16, GameCanvas.screenWidth - 8, 16);
            }
            // Rows are 16 px apart from y 32; each row's text sits one pixel below its highlight
            // bar.
            Fonts.textFont.drawString(g, "C\u1ea5p " + ((Level) GameWorld.levels.elementAt(i)).id, 8, 33 + i * 16, 0);
        }
        Fonts.font.drawString(g, "\u0110ang ch\u1ecdn: " + PlatformService.get().level, GameCanvas.centerX, GameCanvas.screenHeight - 40, 2);
        GameCanvas.paintSoftKeys(g);
    }
}
