package app.game5;

/**
 * Something that can be hit: its health drops by the damage it takes, down to 0. Missiles aim at
 * targetX, targetY less half of targetHeight; place() keeps that point on the body's x, y.
 */
public class Target extends Entity {
    public int hp;
    public int targetX;
    public int targetY;
    public int targetHeight = 30;

    public final void place(int x, int y) {
        // x and y are cast to short, so values past 32767 wrap; targetX and targetY keep the ints.
        this.x = (short) x;
        this.y = (short) y;
        targetX = x;
        targetY = y;
    }

    public final void hit(int damage) {
        hp -= damage;
        if (hp < 0) {
            hp = 0;
        }
    }
}
