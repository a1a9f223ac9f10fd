package app.game3;

/** Something placed on the battle field that skills aim at. */
public class Target extends Actor {
    public short x;
    public short y;

    /** Places it: the skills read x, y and the missiles posX, posY. */
    public final void place(int x, int y) {
        this.x = (short) x;
        this.y = (short) y;
        posX = x;
        posY = y;
    }
}
