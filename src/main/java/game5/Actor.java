package game5;

/** A body that can be hit: its health drops by the damage, down to 0; missiles aim at its middle. */
public class Actor extends Entity {
    public int height = 30;
    public int hp;

    public final void hit(int damage) {
        // Health never goes below 0, and a negative damage raises it.
        hp -= damage;
        if (hp < 0) {
            hp = 0;
        }
    }
}
