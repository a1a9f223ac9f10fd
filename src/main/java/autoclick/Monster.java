package autoclick;

import javax.microedition.lcdui.Graphics;

/** A body on the battle field (the player or a target): its health drops by the damage it takes. */
public class Monster extends Entity {
    public int hp;
    public int height = 30;
    public String name = "";
    public int tab;
    public int mode;

    public final void hit(int damage) {
        hp -= damage;
        // Health stops at 0 and never goes negative.
        if (hp < 0) {
            hp = 0;
        }
    }

    public void paint(Graphics g) {
        // Type 0 is drawn blue, any other type orange.
        g.setColor(type == 0 ? 0x4080FF : 0xFF6040);
        // y is the body's bottom edge; the 16 px wide body extends upward by height.
        g.fillRect(x - 8, y - height, 16, height);
        GameFont.textFont.drawString(g, String.valueOf(hp), x, y - height - 14, 2);
        if (name.length() > 0) {
            GameFont.font.drawString(g, name, x, y - height - 28, 2);
        }
    }
}
