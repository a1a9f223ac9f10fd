package app.game7;

/**
 * Something that can be hit: its health drops by the damage it takes, down to 0. Missiles aim at
 * centerX, centerY less half of height; place() keeps that point on the body's x, y.
 */
public class Target extends Entity {
    public int hp;
    public int centerX;
    public int centerY;
    public int height = 30;

    public final void place(int x, int y) {
        // The body position and the aim point are set together.
        this.x = centerX = x;
        this.y = centerY = y;
    }

    public final void hit(int damage) {
        hp -= damage;
        // hp never drops below 0. Negative damage raises hp with no cap.
        if (hp < 0) {
            hp = 0;
        }
    }
}
