package app.sprite;

/**
 * Something that can be hit: its health drops by the damage it takes, down to 0. Skills read
 * its place as x, y and missiles as posX, posY (aiming at the middle of its height); place()
 * sets both.
 */
public class Target extends Positioned {
    public int posX;
    public int posY;
    public int height = 30;
    public int hp;

    public final void place(int x, int y) {
        // x and y are cast to short and wrap past 32767, while posX and posY keep the full int.
        this.x = (short) x;
        this.y = (short) y;
        posX = x;
        posY = y;
    }

    public final void hit(int damage) {
        hp -= damage;
        // Health never goes below 0; negative damage raises it with no cap.
        if (hp < 0) {
            hp = 0;
        }
    }
}
