package game7;

import javax.microedition.lcdui.Graphics;

/** A target: its health drops by the damage it takes, down to 0; missiles aim at its middle. */
public class Entity extends Actor {
    public int hp;
    public int height = 30;

    public final void hit(int damage) {
        hp -= damage;
        if (hp < 0) {
            hp = 0;
        }
    }

    public void paint(Graphics g) {
        g.setColor(0xFF6040);
        // Drawn upward from y, so y is the feet. The hp text sits 14 pixels above the top.
        g.fillRect(x - 8, y - height, 16, height);
        TextRenderer.smallFont.drawString(g, String.valueOf(hp), x, y - height - 14, 2);
    }

    public void update() {
    }
}
