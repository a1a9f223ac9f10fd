/*
 * Lists a copy of the members taken from GameMain when the screen is built, numbered from 1, with
 * a clamped cursor moved by keys 2 and 8. The cursor index is static and reset to 0 each time the
 * screen is shown.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/** The clan's member list: keys 2/8 pick a member, the left soft key kicks it (after asking). */
public final class ClanScreen extends Screen {
    public static int selectedIndex;
    public Vector members = new Vector();
    public String[] rows;
    private final Button kick = new Button("M\u1eddi ra", new KickMemberAction(this));

    public ClanScreen() {
        for (int i = 0; i < GameMain.members.size(); i++) {
            members.addElement(GameMain.members.elementAt(i));
        }
        closeButton = backButton();
        // Rows must be rebuilt with refresh after members changes, because tick and paint read
        // rows, not members.
        refresh(this);
    }

    public void show() {
        selectedIndex = 0;
        super.show();
    }

    /** Rebuilds the rows from the members. */
    public static void refresh(ClanScreen screen) {
        screen.rows = new String[screen.members.size()];
        for (int i = 0; i < screen.rows.length; i++) {
            // Rows read "1. name", "2. name" and so on.
            screen.rows[i] = (i + 1) + ". " + ((ClanMember) screen.members.elementAt(i)).name;
        }
    }

    public final void tick() {
        if (GameMain.keyState[8]) {
            GameMain.keyState[8] = false;
            if (selectedIndex < rows.length - 1) {
                selectedIndex++;
            }
        } else if (GameMain.keyState[2]) {
            GameMain.keyState[2] = false;
            if (selectedIndex > 0) {
                selectedIndex--;
            }
        }
        // Kicking needs a selected member.
        okButton = selectedIndex >= 0 && selectedIndex < members.size() ? kick : null;
        super.tick();
    }

    public void paint(Graphics g) {
        Utils.drawBox(g, 0, 0, GameMain.width, GameMain.height);
        TextRenderer.font.drawString(g, "Bang h\u1ed9i (" + rows.length + ")", GameMain.centerX, 6, 2);
        for (int i = 0; i < rows.length; i++) {
            if (i == selectedIndex) {
                g.setColor(0x406090);
                g.fillRect(4, 26 + i * 16, GameMain.width - 8, 16);
            }
            TextRenderer.font.drawString(g, rows[i], 8, 27 + i * 16, 0);
        }
        super.paint(g);
    }
}
