package game6;

/** Something that can be hit: its health drops by the damage it takes, down to 0. */
public class Target {
    public int x;
    public int y;
    public int targetHeight = 30;
    public int hp;

    public final void hit(int damage) {
        // Overkill stops at 0: 20 hp hit by 50 leaves 0.
        hp -= damage;
        if (hp < 0) {
            hp = 0;
        }
    }
}
