package game.core2;

/** Something that can be hit: its health drops by the damage it takes, down to 0. Missiles aim at its middle. */
public class Actor extends Entity {
    public int bodyHeight = 30;
    public int hp;

    public final void hit(int damage) {
        hp -= damage;
        // Clamped so that health never goes below 0.
        if (hp < 0) {
            hp = 0;
        }
    }
}
