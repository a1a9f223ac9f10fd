package game4;

/** A body that can be hit: missiles aim at its vertical middle, its health drops down to 0. */
public class Actor extends Entity {
    public int height = 30;
    public int hp;

    public final void hit(int damage) {
        // Damage below 0 raises hp, with no upper limit.
        hp -= damage;
        if (hp < 0) {
            hp = 0;
        }
    }
}
