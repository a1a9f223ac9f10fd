package game2;

/** Something on the battle field that can be hit: its health drops by the damage, down to 0. */
public class Target {
    public int x;
    public int y;
    public int hp;

    public final void hit(int damage) {
        // Damage below 0 raises hp, with no upper limit.
        hp -= damage;
        if (hp < 0) {
            hp = 0;
        }
    }
}
