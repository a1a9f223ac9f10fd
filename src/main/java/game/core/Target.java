package game.core;

/** Something placed on the battle field that can be hit: its health drops by the damage, down to 0. */
public class Target extends AimPoint {
    public int x;
    public int y;
    public int hp;

    /** Places it: the skills read x, y and the missiles posX, posY. */
    public final void place(int x, int y) {
        this.x = x;
        this.y = y;
        // posX and posY come from AimPoint. Both pairs are set together so skills and missiles see
        // the same place.
        posX = x;
        posY = y;
    }

    public final void hit(int damage) {
        hp -= damage;
        if (hp < 0) {
            hp = 0;
        }
    }
}
