package app2;

import javax.microedition.lcdui.Graphics;

/**
 * The members list (from the data file). Keys 2/8 move; the left soft key removes the selected
 * member and is offered only while a member is selected; the right one closes the list.
 */
public final class ListScreen extends Screen {
    /**
     * menu.members is GameWorld.members itself, not a copy.
     */
    public Menu menu = new Menu();
    private final SoftKey deleteKey = new SoftKey("X\u00f3a", new DeleteAction(this));

    public ListScreen() {
        menu.members = GameWorld.members;
        rightSoftKey = backKey();
    }

    public final void onShow() {
        Menu.selected = 0;
    }

    public final void update() {
        if (GameCanvas.keys[8]) {
            GameCanvas.keys[8] = false;
            // The selection stops at the last member. With an empty list it stays where it is.
            if (Menu.selected < menu.members.size() - 1) {
                Menu.selected++;
            }
        } else if (GameCanvas.keys[2]) {
            GameCanvas.keys[2] = false;
            if (Menu.selected > 0) {
                Menu.selected--;
            }
        }
        // Rechecked every tick, so the delete key goes away when the list is empty or the
        // selection falls past its end.
        leftSoftKey = Menu.selected >= 0 && Menu.selected < menu.members.size() ? deleteKey : null;
        super.update();
    }

    public final void render(Graphics g) {
        Draw.drawPanel(g, 0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        Fonts.font.drawString(g, "Th\u00e0nh vi\u00ean", GameCanvas.centerX, 14, 2);
        for (int i = 0; i < menu.members.size(); i++) {
            Combatant member = (Combatant) menu.members.elementAt(i);
            if (i == Menu.selected) {
                Draw.drawHighlight(g, 4, 32 + i * 16, GameCanvas.screenWidth - 8, 16);
            }
            Fonts.textFont.drawString(g, "#" + member.id + "   HP " + member.hp, 8, 33 + i * 16, 0);
        }
        GameCanvas.paintSoftKeys(g);
    }
}
